/*
 * Lets the user pick an avatar from a grid of preset ids plus one custom-photo entry, then sends
 * the choice to the server. The ItemState list feeds AvatarAdapter, and each item's enabled flag
 * doubles as the selection mark. Confirming takes the first enabled item. An unchanged choice just
 * closes the screen. A custom one (count 0 or 9999) uploads a cached file through PhotoUploadTask,
 * and a preset is sent with NetRequestManager.queryRankById. Results for request codes 0 and 1
 * pass through CropImageActivity as request 2, whose result rebuilds the custom entry and sets
 * hasCropped; a successful reply stores the item in UserSession through onAvatarUpdated.
 */
package com.bridetra.gamehall.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatActivity;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.adapter.AvatarAdapter;
import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.broadcast.BroadcastSender;
import com.bridetra.gamehall.cropimg.CropImageActivity;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.PhotoUploadTask;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.helper.Logger;
import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.mode.ItemState;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.views.MessageDialog;

import java.io.File;
import java.util.ArrayList;

public class HeadPhotoActivity extends StatActivity implements View.OnClickListener, ResponseCallback {

    private GridView photoGrid;
    /**
     * Backs the grid; onActivityResult edits it in place and then calls notifyDataSetChanged.
     */
    private ArrayList<ItemState> photoItems;
    private AvatarAdapter photoAdapter;
    /**
     * Set on confirm and read by onAvatarUpdated, so it must be non-null before a success reply
     * arrives.
     */
    private ItemState selectedItem;
    MessageDialog progressDialog;
    /**
     * Set after a crop so that confirming a custom entry whose count equals the stored photo's
     * still uploads instead of closing.
     */
    public boolean hasCropped = false;
    private Handler handler = new HeadPhotoHandler(this);
    
    private static Logger LOG = Logger.getLogger(HeadPhotoActivity.class.getName());
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.headphoto_main);
        TextStyleUtils.applyGradient((TextView) findViewById(R.id.title_text), "#a35726", "#d88f2d");
        
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.confirm_button).setOnClickListener(this);
        
        photoGrid = (GridView) findViewById(R.id.photo_grid);
        photoItems = new ArrayList<ItemState>();
        populatePhotoList();
        
        photoAdapter = new AvatarAdapter(this, photoItems);
        
        photoGrid.setAdapter(photoAdapter);
    }
    
    /**
     * Adds one item per key of Constants.guideIcons, enabled where the key equals the session
     * photo's count, then at most one custom entry. Example: keys 1, 2, 3 with a current count of
     * 2 give 1 off, 2 on, 3 off.
     */
    private void populatePhotoList() {
    
        ItemState currentImage = UserSession.getInstance().getHeadPhoto();
        Integer imageId = currentImage.getCount();
        for (Integer id: Constants.guideIcons.keySet()) {
            ItemState item;
            // intValue compares values; == on two Integer objects would compare references.
            if (id.intValue() == imageId.intValue()) {
                item = new ItemState(id.intValue(), true);
            } else {
                item = new ItemState(id.intValue(), false);
            }
            photoItems.add(item);
        }
        
        // A current photo outside the preset keys is a custom one, so the object returned by
        // getHeadPhoto is itself enabled and appended.
        if (!Constants.guideIcons.containsKey(imageId)) {
            currentImage.setEnabled(true);
            photoItems.add(currentImage);
        } else {
			// When a preset is current but an earlier custom photo is still cached, an unselected
			// entry with count 0 keeps that photo on offer.
			File headphotoFile = new File(Constants.cacheDirPath,
					"headphoto.jpg");
            if (headphotoFile.exists()) {
                ItemState unusedPhoto = new ItemState(0, false);
                photoItems.add(unusedPhoto);
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
                
            case R.id.confirm_button:
                selectedItem = getSelectedItem();
                applySelection(selectedItem);
                break;
                
            default:
                break;
        }
    }
    
    /**
     * Returns the first enabled item in list order, or null when none is enabled.
     */
    private ItemState getSelectedItem() {
        ItemState selectedItem = null;
        for (ItemState item: photoItems) {
            if (item.isEnabled()) {
                selectedItem = item;
                break;
            }
        }
        
        return selectedItem;
    }
    
    private void applySelection(ItemState item) {
        int count = item.getCount();
        // The same count as the stored photo with no new crop means nothing changed, so no request
        // is made.
        if (count==UserSession.getInstance().getHeadPhoto().getCount()&&!hasCropped) {
            finish();
            return;
        }
        
        // Custom photos (0 or 9999) are uploaded, preset ones are sent by id
        if (count == 0 || count == 9999) {
            PhotoUploadTask uploadTask = new PhotoUploadTask(this, handler);
            // Built by string concatenation rather than the File(dir, name) form used elsewhere,
            // so it names the same file only when cacheDirPath ends with a separator.
            String path = new StringBuilder(String.valueOf(Constants.cacheDirPath)).append("unused_photo.jpg").toString();
			File unusedFile = new File(path);

			// Prefers unused_photo.jpg and falls back to headphoto.jpg when it is absent.
			if (!unusedFile.exists()) {
            	path = new StringBuilder(String.valueOf(Constants.cacheDirPath)).append("headphoto.jpg").toString();
            }
            progressDialog = MessageDialog.create(this);
            progressDialog.setMessage(getString(R.string.msg_doing_sync));
            progressDialog.show();
            // The task receives the item count as text and the file path; the dialog is kept in
            // progressDialog so later steps or onDestroy can dismiss it.
            uploadTask.execute(new String[] {String.valueOf(item.getCount()), path});
            return;
        }
        // Preset ids are sent directly, and the reply arrives through onResult or onError.
        NetRequestManager.getInstance().queryRankById(item.getCount(), this);
    }
    
    /**
     * Requests 0 and 1 both lead to the crop screen as request 2; results other than RESULT_OK
     * only close the dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Any dialog left from an earlier step is closed before the next step may show a new one.
    	if (progressDialog != null) {
			progressDialog.dismiss();
		}
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
	            case 0 :
	                if (data != null) {
	                    Uri photoUrl  = data.getData();
	                    progressDialog = MessageDialog.create(this);
	                    progressDialog.setMessage(getString(R.string.load_maybe));
	                    progressDialog.show();
	                    // A URI with no authority, such as a file URI, already carries the path;
	                    // any other URI is resolved through the MediaStore DATA column.
	                    if (TextUtils.isEmpty(photoUrl.getAuthority())) {
	                    	Intent i = new Intent(this, CropImageActivity.class);
	                    	i.putExtra("path", photoUrl.getPath());
	                    	startActivityForResult(i, 2);
	                    } else {
		                    Cursor cursor = getContentResolver().query(photoUrl, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
		                    if (cursor == null) {
		                        Toast.makeText(this, "No photo goted", Toast.LENGTH_SHORT).show();
		                        break;
		                    }
		                    int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		                    String photoPath = null;
		                    // moveToFirst fails on an empty cursor, and getColumnIndex returns -1
		                    // when the column is missing; either case leaves photoPath null.
		                    if (cursor.moveToFirst() && dataIndex >= 0) {
		                        photoPath = cursor.getString(dataIndex);
		                    }
		                    cursor.close();
		                    if (photoPath == null) {
		                        Toast.makeText(this, "No photo goted", Toast.LENGTH_SHORT).show();
		                        break;
		                    }
		                    
		                    Intent i = new Intent(this, CropImageActivity.class);
		                    i.putExtra("path", photoPath);
		                    
		                    startActivityForResult(i, 2);
	                    }
	                }
	                
	                break;
                    
                case 1:
                	progressDialog = MessageDialog.create(this);
                    progressDialog.setMessage(getString(R.string.load_maybe));
                    progressDialog.show();
                    // Reads a fixed cache file named headphoto_temp and ignores the returned
                    // intent.
                    File unusedPhotoFile = new File(Constants.cacheDirPath, "headphoto_temp");
                    
                    Intent i = new Intent(this, CropImageActivity.class);
                    i.putExtra("path", unusedPhotoFile.getAbsolutePath());
                    startActivityForResult(i, 2);
                    
                    break;
                    
                case 2:
                    if (data == null) {
                        break;
                    }
                    
                    // The returned path is only logged; the code below decides by which files
                    // exist in the cache directory.
                    String path = data.getStringExtra("path");
                    LOG.debug( "File Uri of CropImg = " + path );
                    
                    clearSelection(photoItems);

					File headphotoFile = new File(Constants.cacheDirPath,
							"headphoto.jpg");
					File newUnusedFile = new File(Constants.cacheDirPath, "unused_photo.jpg");
					boolean useUnused = headphotoFile.exists() || newUnusedFile.exists();
                    
                    for (ItemState item : photoItems) {
                        if (item.getCount() == 0 || item.getCount() == 9999) {
                            item.setEnabled(true);
                        }
                    }
                    
                    if (useUnused) {
                		ItemState target = new ItemState(9999, true);
                		
                		// Removes every custom entry (count 0 or 9999); k-- after remove keeps the
                		// index on the element that shifted into slot k.
                		for (int k = 0; k < photoItems.size(); k++) {
                			ItemState in = photoItems.get(k);
                			if (in.getCount() == 0 || in.getCount() == 9999) {
                				photoItems.remove(k);
                				k--;
                			}
                		}
                		
                		// The fresh crop becomes the only custom entry, enabled and marked 9999.
                		photoItems.add(target);
                	} else {
                		ItemState target = new ItemState(0, true);
                		photoItems.add(target);
                	}
                    
                    hasCropped = true;
                    photoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
    
    private void clearSelection(ArrayList<ItemState> items) {
        for (ItemState item : items) {
            item.setEnabled(false);
        }
    }
    
    /**
     * Any successful reply, whether from an upload or a preset request, commits the choice and
     * closes the screen.
     */
    @Override
    public void onResult(BaseResult result) {
        onAvatarUpdated();
        finish();
    }
    
    /**
     * A failure closes the screen without touching UserSession.
     */
    @Override
    public void onError(int reqNum, int requestCode, int errorCode,
            String desc) {
        finish();
    }
    
    /**
     * Shows a toast, starts HeadPhotoRenameTask on a new thread, then stores and saves the choice
     * and sends the refresh broadcast.
     */
    final void onAvatarUpdated() {
        Toast.makeText(this, "头像修改成功", Toast.LENGTH_SHORT).show();
        new Thread(new HeadPhotoRenameTask(this)).start();
        
        // 9999 marks a fresh crop only inside this screen; it is stored as 0, the custom-photo
        // count.
        if (selectedItem.getCount() == 9999) {
            selectedItem.setCount(0);
        }
        
        UserSession.getInstance().setHeadPhoto(selectedItem);
        UserSession.getInstance().save();
        
        Intent intent = new Intent();
        BroadcastSender.getInstance(this).sendRefreshInfo(intent);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog so its window does not outlive the activity.
        if (progressDialog != null) {
			progressDialog.dismiss();
		}
    }
   
}
