// Stand-in for firebase-ml-vision (not served by any registry): no real detection; a picture that is
// all one colour holds no face, any other picture holds one.
package com.google.firebase.ml.vision.face;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FirebaseVisionFaceDetector implements Closeable {
    public Task<List<FirebaseVisionFace>> detectInImage(FirebaseVisionImage image) {
        List<FirebaseVisionFace> faces = new ArrayList<>();
        Bitmap bitmap = image.getBitmap();
        int first = bitmap.getPixel(0, 0);
        search:
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) != first) {
                    faces.add(new FirebaseVisionFace());
                    break search;
                }
            }
        }
        return Tasks.forResult(faces);
    }

    @Override
    public void close() throws IOException {
    }
}
