/*
 * Creates a new story post or edits an existing one, chosen by an enum name passed in the launch
 * intent along with the story as JSON text. In edit mode the category, content text and image are
 * prefilled from that JSON. The category dialog, the crop activity and the text watcher all report
 * back here and set a change flag. Confirm checks the input in a fixed order, asks for
 * confirmation, then sends a write or modify request with the image turned into files. On success
 * the delegate, held in a static field that start sets before launching, is told to reload, and
 * the screen closes.
 */
package com.quadelia.core.Activity.Story.Edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.Activity.UCrop.CUCropActivity;
import com.quadelia.core.Activity.UCrop.IUCropDelegate;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.Dialog.Notice.CNoticeDialog;
import com.quadelia.core.Dialog.Notice.INoticeDialogDelegate;
import com.quadelia.core.Dialog.StoryCategory.CStoryCategoryDialog;
import com.quadelia.core.Dialog.StoryCategory.IStoryCategoryDialogDelegate;
import com.quadelia.core.HttpConnect.Story.Modify.CStoryModifyConnect;
import com.quadelia.core.HttpConnect.Story.Modify.IStoryModifyConnectDelegate;
import com.quadelia.core.HttpConnect.Story.Write.CStoryWriteConnect;
import com.quadelia.core.HttpConnect.Story.Write.IStoryWriteConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.File.CFileManager;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.makeramen.roundedimageview.RoundedDrawable;

import java.io.File;

public class CStoryEditActivity extends CAppActivity implements TextWatcher, IUCropDelegate, INoticeDialogDelegate, IStoryCategoryDialogDelegate, IStoryWriteConnectDelegate, IStoryModifyConnectDelegate {

    /**
     * Views that send their clicks to this activity's onClick.
     */
    private static final int[] RESOURCE_BUTTON_ID_LIST = {R.id.activity_story_edit_image_button, R.id.activity_story_edit_content_delete_button, R.id.activity_story_edit_category_layout, R.id.activity_story_edit_confirm_button};

    private static final int DIALOG_CONFIRM = 1;

    private static final String KEY_STORY_EDIT = "STORY_EDIT";
    /**
     * The story JSON is stored as text; start writes an empty string when no data is given.
     */
    private static final String KEY_STORY_DATA = "STORY_DATA";

    /**
     * Static because a listener cannot travel in an Intent; each start call replaces it, and it
     * outlives the activity.
     */
    private static IStoryEditActivityDelegate m_pStoryEditActivityDelegate;

    private ImageView m_pContentImageView;
    private TextView m_pCategoryTextView;
    private EditText m_pContentEditText;
    private Button m_pConfirmButton;

    /**
     * Blocks the confirm step when set.
     */
    private boolean m_bContentTextLimit;
    /**
     * In edit mode, confirm is refused while this is false.
     */
    private boolean m_bChangeEvent;
    /**
     * Set once a category or image is picked and never cleared, so the text watcher cannot reset
     * the change flag afterwards.
     */
    private boolean m_bSelectChange;

    public static void start(Context pContext, IStoryEditActivityDelegate pStoryEditActivityDelegate){
        // Write mode carries no story data.
        CStoryEditActivity.start(pContext, CAppEnum.E_STORY_EDIT.WRITE, null, pStoryEditActivityDelegate);
    }

    public static void start(Context pContext, CAppEnum.E_STORY_EDIT pStoryEdit, JsonObject pStoryData, IStoryEditActivityDelegate pStoryEditActivityDelegate){
        CStoryEditActivity.setStoryEditActivityDelegate(pStoryEditActivityDelegate);

        Intent pIntent = CStoryEditActivity.getIntent(pContext, CStoryEditActivity.class);
            pIntent.putExtra(CStoryEditActivity.KEY_STORY_EDIT, pStoryEdit.name());
            pIntent.putExtra(CStoryEditActivity.KEY_STORY_DATA, pStoryData!=null?pStoryData.toString():"");

        showMoveActivity(pContext, pIntent);
    }

    @Override
    protected String getTitleText() {
        return getStoryEdit()==CAppEnum.E_STORY_EDIT.WRITE?"게시글작성":"게시글수정";
    }

    @Override
    protected int getResourceID() {
        return R.layout.activity_story_edit;
    }

    @Override
    protected void create() {
        createImageView();
        createText();
        createEditText();
        createButton();
    }

    private void createImageView(){
        // Edit mode only. The data must contain story_o_image_path, because JsonObject.get returns
        // null for a missing key. The full URL is the file_url string resource followed by that
        // path.
        if (!isWriteState() && !CResultText.isBlankText(getStoryData().get("story_o_image_path").getAsString())){
            Glide.with(this).load(getString(R.string.file_url)+getStoryData().get("story_o_image_path").getAsString()).into(getContentImageView());

            findViewById(R.id.activity_story_edit_content_delete_button).setVisibility(View.VISIBLE);
        }
    }

    private void createText(){
        if (!isWriteState()){
            getCategoryTextView().setText(getStoryData().get("category").getAsString());
        }
    }

    private void createEditText(){
        if (!isWriteState()){
            getContentEditText().setText(getStoryData().get("content").getAsString());
        }

        // The listener is added after the prefill setText, so loading the original content does
        // not count as a change.
        getContentEditText().addTextChangedListener(this);
    }

    private void createButton(){
        getConfirmButton().setText(getStoryEdit()==CAppEnum.E_STORY_EDIT.WRITE?"등록":"수정");

        for (int nViewID : RESOURCE_BUTTON_ID_LIST){
            findViewById(nViewID).setOnClickListener(this);
        }
    }

    private CAppEnum.E_STORY_EDIT getStoryEdit(){
        // valueOf throws if the extra is missing or is not an E_STORY_EDIT name.
        return CAppEnum.E_STORY_EDIT.valueOf(getIntent().getStringExtra(CStoryEditActivity.KEY_STORY_EDIT));
    }

    private JsonObject getStoryData(){
        // The JSON text is parsed again on every call; nothing is cached, so each getter call
        // repeats the work.
        JsonParser pJsonParser = new JsonParser();

        JsonObject pJsonElement = new JsonObject();

        try {
            pJsonElement = pJsonParser.parse(getIntent().getStringExtra(CStoryEditActivity.KEY_STORY_DATA)).getAsJsonObject();

        } catch (IllegalStateException e){
            e.printStackTrace();
        }

        return pJsonElement;
    }

    private String getStoryContent(){
        // A missing key yields an empty string, so in write mode any non-empty text counts as a
        // change.
        return getStoryData().get("content")==null?"":getStoryData().get("content").getAsString();
    }

    protected Bitmap getContentImage(){
        // The bitmap is read from whatever drawable the view holds. Other drawable types and an
        // empty view give null, which the confirm check treats as no image.
        Drawable pDrawable = getContentImageView().getDrawable();
        Bitmap pBitmap = null;

        if (pDrawable instanceof BitmapDrawable){
            pBitmap = (((BitmapDrawable)pDrawable).getBitmap());

        } else if (pDrawable instanceof RoundedDrawable){
            pBitmap = (((RoundedDrawable)pDrawable).getSourceBitmap());
        }

        return pBitmap;
    }

    private TextView getCategoryTextView(){
        if (m_pCategoryTextView == null){
            m_pCategoryTextView = findViewById(R.id.activity_story_edit_category_text_view);
        }

        return m_pCategoryTextView;
    }

    private ImageView getContentImageView(){
        if (m_pContentImageView == null){
            m_pContentImageView = findViewById(R.id.activity_story_edit_content_image_view);
        }

        return m_pContentImageView;
    }

    private EditText getContentEditText(){
        if (m_pContentEditText == null){
            m_pContentEditText = findViewById(R.id.activity_story_edit_content_edit_text);
        }

        return m_pContentEditText;
    }

    private Button getConfirmButton(){
        if (m_pConfirmButton == null){
            m_pConfirmButton = findViewById(R.id.activity_story_edit_confirm_button);
        }

        return m_pConfirmButton;
    }

    private IStoryEditActivityDelegate getStoryEditActivityDelegate(){
        return m_pStoryEditActivityDelegate;
    }

    private void setContentTextLimit(boolean bContentTextLimit){
        m_bContentTextLimit = bContentTextLimit;
    }

    private void setChangeEvent(boolean bChangeEvent){
        m_bChangeEvent = bChangeEvent;
    }

    private static void setStoryEditActivityDelegate(IStoryEditActivityDelegate pStoryEditActivityDelegate){
        m_pStoryEditActivityDelegate = pStoryEditActivityDelegate;
    }

    private boolean isWriteState(){
        return (getStoryEdit()==CAppEnum.E_STORY_EDIT.WRITE);
    }

    private boolean isContentTextLimit(){
        return m_bContentTextLimit;
    }

    private boolean isChangeEvent(){
        return m_bChangeEvent;
    }

    private void requestStoryWrite(){
        // Converts the current image, possibly null, into two files that are passed as separate
        // arguments.
        File[] pFileArray = CFileManager.getFileChangeBitmap(getMemberFileStory().getUserID(), getContentImage(), CFileManager.IMAGE_RESIZE_S);

        // Location comes from the application object at send time.
        CStoryWriteConnect.create(this).requestStoryWrite(getAppType(), getMemberFileStory().getUserID(), getCategoryTextView().getText().toString(), getContentEditText().getText().toString(),
                getBaseApplication().getLatitude(), getBaseApplication().getLongitude(), pFileArray[0], pFileArray[1]);
    }

    private void requestStoryModify(){
        File[] pFileArray = CFileManager.getFileChangeBitmap(getMemberFileStory().getUserID(), getContentImage(), CFileManager.IMAGE_RESIZE_S);

        // The original image paths are sent with the new files, so the request carries both the
        // old image references and the replacement.
        CStoryModifyConnect.create(this).requestStoryModify(getAppType(), getStoryData().get("story_id").getAsString(), getCategoryTextView().getText().toString(), getContentEditText().getText().toString(),
                getStoryData().get("story_o_image_path").getAsString(), getStoryData().get("story_t_image_path").getAsString(), pFileArray[0], pFileArray[1]);
    }

    @Override
    public void onClick(View pView) {
        super.onClick(pView);

        if (pView.getId() == R.id.activity_story_edit_category_layout){
            CStoryCategoryDialog.create(this, this).show();

        } else if (pView.getId() == R.id.activity_story_edit_image_button){
            CUCropActivity.start(this, this);

        } else if (pView.getId() == R.id.activity_story_edit_content_delete_button){
            // Delete reuses the crop callback with null. That clears the image, hides this button
            // and marks the post as changed.
            didFinishBitmapResult(null);

        } else if (pView.getId() == R.id.activity_story_edit_confirm_button){
            // The keyboard is hidden before any toast so the message is not covered.
            requestHideSoftKey();

            // Checks run in order and stop at the first failure. For example, an edit with
            // category set, text present and nothing changed passes the first three checks and
            // fails the last.
            if (CResultText.isBlankText(getCategoryTextView().getText().toString())) {
                showToastMessage("카테고리를 선택해야 합니다.");

            } else if (getContentImage() == null && CResultText.isBlankText(getContentEditText().getText().toString())){
                showToastMessage("이미지 및 글 내용이 존재 해야합니다.");

            } else if (isContentTextLimit()){
                showToastMessage("내용이 초과 되었습니다.");

            } else if (!isWriteState() && !isChangeEvent()){
                showToastMessage("수정된 내용이 없습니다. 수정 후 이용해 주십시오.");

            } else {
                // The same word labels the dialog's confirm button.
                final String pEditName = isWriteState()?"등록":"수정";
                final String pEditText = String.format("게시글을 \"%s\" 하시겠습니까?", pEditName);

                CNoticeDialog.create(this, DIALOG_CONFIRM, pEditText, pEditName, this).show();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Recomputed on every edit against the original content, so typing the original text back
        // clears the flag unless a category or image was picked.
        setChangeEvent(m_bSelectChange || !getContentEditText().getText().toString().equals(getStoryContent()));
    }

    @Override
    public void didFinishBitmapResult(Bitmap pBitmap) {
        // Any result, including null from delete, counts as a user change.
        m_bSelectChange = true;
        setChangeEvent(true);
        // A null bitmap hides the delete button, since there is nothing left to remove.
        findViewById(R.id.activity_story_edit_content_delete_button).setVisibility(pBitmap!=null?View.VISIBLE:View.GONE);
        getContentImageView().setImageBitmap(pBitmap);
    }

    @Override
    public void didTouchNoticeDialogResult(int nDialogID, boolean bConfirm) {
        if (bConfirm){
            // Only a positive answer on DIALOG_CONFIRM sends a request, and the mode picks write
            // or modify.
            if (nDialogID == DIALOG_CONFIRM){
                if (isWriteState()){
                    requestStoryWrite();

                } else {
                    requestStoryModify();
                }
            }
        }
    }

    @Override
    public void didTouchStoryCategoryResult(String pCategory) {
        // Picking a category counts as a change even if the same value is chosen again.
        m_bSelectChange = true;
        setChangeEvent(true);
        getCategoryTextView().setText(pCategory);
    }

    @Override
    public void didFinishStoryWriteResult(String pJoinID) {
        showToastMessage("등록 완료 했습니다.");

        // The delegate may be null when start received none.
        if (getStoryEditActivityDelegate()!=null){
            getStoryEditActivityDelegate().didFinishStoryReload();
        }

        // The delegate is told to reload before the screen closes.
        finish();
    }

    @Override
    public void didFinishStoryWriteError() {
        // On failure the screen stays open with its input, so confirm can be pressed again.
        showToastMessage("스토리 등록에 실패 했습니다.");
    }

    @Override
    public void didFinishStoryModifyResult() {
        showToastMessage("수정 완료 했습니다.");

        if (getStoryEditActivityDelegate()!=null){
            getStoryEditActivityDelegate().didFinishStoryReload();
        }

        finish();
    }

    @Override
    public void didFinishStoryModifyError() {
        // As with write errors, the input is kept so the user can retry.
        showToastMessage("스토리 수정에 실패 했습니다.");
    }
}
