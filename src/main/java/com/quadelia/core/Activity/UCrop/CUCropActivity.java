/*
 * Lets the user pick an image from a gallery chooser or take one with the camera, then crops it
 * with uCrop and hands the resulting bitmap to a delegate. The launch type travels in the intent
 * as an enum name, and create() starts the matching picker at once. onActivityResult routes each
 * outcome: a picked image URI goes to the crop screen, and the crop output is decoded from a cache
 * file, rotated to match its EXIF orientation and passed on. The delegate lives in a static field
 * that start() sets and onDestroy clears, so only the most recent caller receives a result.
 */
package com.quadelia.core.Activity.UCrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.quadelia.toolbox.Custom.Activity.CBaseActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CUCropActivity extends CBaseActivity {

    public enum E_UCROP_TYPE {PICTURES, CAMERA};

    /**
     * Camera and gallery share this one request code, so both results go through the same branch.
     */
    private static final int CODE_PICTURE = 1;

    // region :: Private Variable
    private static final String KEY_UCROP_TYPE = "UCROP_TYPE";
    /**
     * The field is static so the new activity instance can reach the delegate that start()
     * received before the launch.
     */
    private static IUCropDelegate m_pUCropDelegate;
    /**
     * The name is fixed inside the cache directory, so each crop overwrites the previous output.
     */
    private static final String FILE_NAME_IMAGE = "SampleCropImage.jpeg";
    private Uri m_pDestinationUri;
    // endregion;

    // region :: CUCropActivity
    public static void start(Context _context, IUCropDelegate _delegate) {
        start(_context, E_UCROP_TYPE.PICTURES, _delegate);
    }
    public static void start(Context _context, E_UCROP_TYPE _eUCropType, IUCropDelegate _delegate) {
        // The delegate must be stored before the launch, because the started instance only reads
        // it from the static field.
        setUCropDelegate(_delegate);

        Intent intent = new Intent(_context, CUCropActivity.class);
        // The type is stored as its name; getUCropType() turns it back into the enum.
        intent.putExtra(KEY_UCROP_TYPE, _eUCropType.name());
        showMoveActivity(_context, intent);
    }
    @Override
    protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
        super.onActivityResult(_requestCode, _resultCode, _data);

        switch (_resultCode) {
            case RESULT_OK:
                switch (_requestCode) {
                    case CODE_PICTURE:
                        // A gallery pick returns a content URI, which goes on to cropping; the
                        // activity stays open to receive the crop result.
                        Uri selectedImage = _data == null ? null : _data.getData();
                        if (selectedImage != null) {
                            showCrop(selectedImage);
                        } else {
                            // Bitmap을 반환 하는 경우
                            Bundle extras = _data == null ? null : _data.getExtras();
                            // A camera capture with no output file returns a small bitmap under
                            // the "data" extra, which skips cropping and goes straight to the
                            // delegate.
                            Bitmap imageBitmap = extras == null ? null : (Bitmap) extras.get("data");
                            if (imageBitmap != null) {
                                resultBitmap(imageBitmap);
                            } else {
                                showToastMessage("자른 이미지를 검색 할 수 없습니다");
                            }

                            // The activity finishes here because no crop step follows on this
                            // path.
                            finish();
                        }
                        break;
                    // The uCrop screen reports back under its own request code.
                    case UCrop.REQUEST_CROP:
                        handleCropResult(_data);
                        break;
                }
                break;
            // A cancel, whether in the picker or in the crop screen, closes this activity without
            // calling the delegate.
            case RESULT_CANCELED:
                finish();
                break;
            // On a crop error the activity only shows a toast and does not finish here.
            case UCrop.RESULT_ERROR:
                handleCropError(_data);
                break;
        }
    }
    // endregion;

    // region :: CBaseActivity
    @Override
    protected int getResourceID() { return 0; }
    @Override
    protected void create() {
        // The picker opens as soon as the activity is created, and its outcome arrives in
        // onActivityResult.
        switch (getUCropType()) {
            case CAMERA:    showCamera();           break;
            case PICTURES:  showPickFromGallery();  break;
        }
    }
    // endregion;

    // region :: Method
    private void showCrop(Uri _pSource) {
        UCrop.Options pOptions = new UCrop.Options();
        pOptions.setCompressionFormat(Bitmap.CompressFormat.PNG);
        pOptions.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.SCALE);
        // The crop is written to the cache file URI and reported back to this activity under
        // UCrop.REQUEST_CROP.
        UCrop.of(_pSource, getDestinationUri())
                .withOptions(pOptions)
                .start(CUCropActivity.this);
    }

    // 카메라로 촬영한 이미지를 가져오는 함수
    private void showCamera() {
        Intent intent = new Intent();
        intent.putExtra("scale", true);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // No output file is given, so the camera app returns only a thumbnail bitmap in the result
        // extras.
        startActivityForResult(intent, CODE_PICTURE);
    }
    // 갤러리를 실행 시키는 함수
    private void showPickFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The request is wrapped in a chooser so the user picks the app each time.
        startActivityForResult(Intent.createChooser(intent, "사진 선택"), CODE_PICTURE);
    }
    // 이미지 Crop 결과값
    private void handleCropResult(Intent _result) {
        Uri pOutputUri = UCrop.getOutput(_result);
        if (pOutputUri != null) {
            try {
                // The destination comes from Uri.fromFile, so getPath() yields a filesystem path
                // that decodeFile and ExifInterface can read.
                String strPath = pOutputUri.getPath();
                Bitmap pImage = BitmapFactory.decodeFile(strPath);

                ExifInterface pExifInterface = new ExifInterface(strPath);
                // When the tag is missing, the default of 1 maps to 0 degrees.
                int orientation = pExifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                // For example, an orientation value of 6 gives 90, so the image is turned a
                // quarter turn.
                int degree = getExifOrientationToDegrees(orientation);

                Matrix matrix = new Matrix();
                matrix.setRotate(degree, pImage.getWidth(), pImage.getHeight());
                // The matrix is applied to a copy of the whole image; when the degree is 0, the
                // pixels stay as they are.
                Bitmap rotated= Bitmap.createBitmap(pImage,
                        0,
                        0,
                        pImage.getWidth(),
                        pImage.getHeight(),
                        matrix,
                        false);
                    resultBitmap(rotated);
            } catch (FileNotFoundException e) {
                // If reading fails, the delegate is never called, but the activity still finishes
                // below.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            showToastMessage("자른 이미지를 검색 할 수 없습니다");
        }

        // finish() runs on success, on a read failure and when there is no output alike.
        finish();
    }
    // 이미지 Crop 에러 값
    private void handleCropError(Intent _result) {
        // UCrop reads the error it stored in the result intent, if there is one.
        final Throwable cropError = UCrop.getError(_result);
        if (cropError != null) {
            showToastMessage(cropError.getMessage());
        } else {
            showToastMessage("ERROR");
        }
    }
    // 이미지 Crop 결과값 delegate
    private void resultBitmap(Bitmap _bitmap) {
        // The delegate is null when start() was given null or after onDestroy has cleared it; the
        // bitmap is then dropped.
        if (getUCropDelegate() != null) {
            getUCropDelegate().didFinishBitmapResult(_bitmap);
        }
    }

    // Exif 방향 값을 회전 각도로 변환
    private int getExifOrientationToDegrees(int orientation) {
        // Only EXIF values 3 and 6 are mapped, giving 180 and 90 degrees; every other value
        // returns 0.
        switch (orientation) {
            case 3:
                return 180;
            case 6:
                return 90;
            default:
                return 0;
        }
    }
    // endregion;

    // region :: Getter & Setter
    @Override
    protected void onDestroy() {
        // Clearing the static field stops it from holding the delegate after the screen closes.
        setUCropDelegate(null);
        super.onDestroy();
    }
    private Uri getDestinationUri() {
        if (m_pDestinationUri == null) {
            // The URI is created once per instance and reused for every crop that instance starts.
            m_pDestinationUri = Uri.fromFile(new File(getCacheDir(), FILE_NAME_IMAGE));
        }

        return m_pDestinationUri;
    }
    private E_UCROP_TYPE getUCropType() {
        // valueOf throws if the extra is missing, so the activity must be launched through
        // start().
        return E_UCROP_TYPE.valueOf(getIntent().getStringExtra(KEY_UCROP_TYPE));
    }
    private IUCropDelegate getUCropDelegate() {
        return m_pUCropDelegate;
    }
    private static void setUCropDelegate(IUCropDelegate _delegate) {
        m_pUCropDelegate = _delegate;
    }
    // endregion;

}
