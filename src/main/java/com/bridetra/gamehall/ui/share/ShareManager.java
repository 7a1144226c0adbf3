/*
 * Starts the share screen and passes the share result back to a single registered listener. The
 * share methods pack their arguments into a Bundle, and launchShare swaps in the given listener
 * before starting WXEntryActivity. Later, whatever handles the outcome calls notifyResult on the
 * same singleton to reach that listener. The static helpers load, scale and PNG-encode bitmaps,
 * timestamp keys, and record a share date and count in shared preferences.
 */
package com.bridetra.gamehall.ui.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.ui.base.LogHelper;
import com.bridetra.gamehall.utils.SharedPrefsHelper;
import com.bridetra.gamehall.wxapi.WXEntryActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;

/**
 * a utility class to lunch the share activity with specified share content and
 * notify share result about success or failure
 * 
 * 
 */
public class ShareManager {

	/**
	 * Created lazily by getInstance, with no locking around the null check.
	 */
	private static ShareManager instance = null;
	/**
	 * Holds one listener at a time; each launchShare replaces it, and notifyResult reads it.
	 */
	private ShareListener listener = null;

	private ShareManager() {}
	
	public void clearListener() {
		listener = null;
	}
	
	public void setListener(ShareListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Does nothing when no listener is set. Otherwise it calls onSuccess or onFailure inside a
	 * lock on the listener object, so two results can't run that listener's callbacks at once.
	 */
	public void notifyResult(boolean success) {
		if (listener != null) {
			synchronized (listener) {
				if (success) {
					listener.onSuccess();
				} else {
					listener.onFailure();
				}
			}
		}
	}

	public static ShareManager getInstance() {
		if (instance == null) {
			instance = new ShareManager();
		}

		return instance;
	}

	/**
	 * Fixes the share type at 1 and shifts the arguments: prompt goes to the first prompt,
	 * reportCategory to the prompt, reportMsg to the content and imageThumb to the image.
	 */
	public void share(Context ctx,String title, String prompt,String reportCategory,
			String reportMsg, String imageThumb, ShareListener listener) {
		shareWithType(ctx,title, prompt,reportCategory, reportMsg, imageThumb, listener, 1);
	}
	
	public void shareWithType(Context ctx,String title, String firstPrompt,String prompt,
			String msg, String imagePath, ShareListener listener, int type) {
		//launch share page
		Bundle args = new Bundle();
		args.putString("share_content", msg);
		args.putString("share_image", imagePath);
		args.putString("share_title", title);
		args.putString("share_first_prompt", firstPrompt);
		args.putString("share_prompt", prompt);
		args.putInt("share_type", type);
		
		// Goes through getInstance, which returns this same singleton, so the listener is stored
		// where notifyResult will look for it.
		ShareManager.getInstance().launchShare(ctx,
				args,listener);

	}
	
	/**
	 * Passes a null listener, which clears any listener left from an earlier share.
	 */
	public void shareBundle(Context ctx,Bundle bundle){
		launchShare(ctx, bundle, null);
	}
	
	/**
	 * Does nothing for a null context, and in that case it leaves the old listener in place.
	 */
	public void launchShare(Context ctx, Bundle args,
			ShareListener listener) {
		if (ctx != null) {
			Intent intent = new Intent(ctx, WXEntryActivity.class);
			if (args != null) {
				intent.putExtras(args);
			}
			// The listener is replaced before the activity starts, so a result from the new share
			// can't reach the previous caller.
			clearListener();
			setListener(listener);
			// NEW_TASK lets startActivity work when ctx is not an Activity, for example an
			// application context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		}
	}
	
	/**
	 * Returns null when the file can't be opened or read. The finally block closes both streams
	 * even if decoding throws.
	 */
	public static Bitmap loadBitmap(String picPath) {
		FileInputStream fIn;
		try {
			fIn = new FileInputStream(picPath);
			BufferedInputStream bis = new BufferedInputStream(fIn);
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(bis);
			} finally {
				bis.close();
				fIn.close();
			}

			return bitmap;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Appends the current time in milliseconds. For a null key the result is only that number,
	 * with no "null" prefix.
	 */
	public static String withTimestamp(String key) {
		if (key == null) {
			return String.valueOf(System.currentTimeMillis());
		} else {
			return key + System.currentTimeMillis();
		}
	}
	/**
	 * Encodes at PNG quality 100. The recycle comes after compress because a recycled bitmap can
	 * no longer be encoded.
	 */
	public static byte[] toPngBytes(Bitmap bitmap, boolean recycled) {
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
		if (recycled)
			bitmap.recycle();

		byte[] bitmapdata = byteStream.toByteArray();

		try {
			byteStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmapdata;
	}
	
	/**
	 * Note the parameter order: height comes before width. Crop true fills the target and cuts the
	 * overflow from the centre; crop false fits the whole image inside it. Returns null on decode
	 * failure or OutOfMemoryError.
	 */
	public static Bitmap extractThumbNail(final String path, final int height, final int width, final boolean crop) {
        Bitmap bm = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // The first decode reads only the source dimensions into outWidth and outHeight and
            // normally returns no bitmap.
            options.inJustDecodeBounds = true;
            bm = BitmapFactory.decodeFile(path, options);

            if (bm != null) {
            	bm.recycle();
            }
            
            LogHelper.debug("ShareUtil", "extractThumbNail: round=" + width + "x" + height + ", crop=" + crop);
            // These ratios show how far the source exceeds the target on each axis.
            final double beY = options.outHeight * 1.0 / height;
            final double beX = options.outWidth * 1.0 / width;
            LogHelper.debug("ShareUtil", "extractThumbNail: extract beX = " + beX
                    + ", beY = " + beY);
            // Cropping takes the smaller ratio so both sides stay at least the target size;
            // fitting takes the larger one. Example: a 4000x3000 source with a 200x100 target
            // gives beX 20 and beY 30, so crop uses 20 and fit uses 30. The cast truncates.
            options.inSampleSize = (int) (crop ? (beY > beX ? beX : beY) : (beY < beX ? beX : beY)); 

            // A ratio below 1 means the source is smaller than the target; 1 decodes it at full
            // size.
            if (options.inSampleSize <= 1) {
                options.inSampleSize = 1;
            }

            // keep the decoded pixel count under a fixed limit
            while (options.outHeight * options.outWidth / options.inSampleSize > 2764800) {
            	options.inSampleSize++;
            }
            
            // These sizes keep the source aspect ratio. In the crop example, 4000x3000 into
            // 200x100 gives 200x150, later trimmed to 200x100. Fitting the same source gives
            // 133x100.
            int newHeight = height;
            int newWidth = width;
            if (crop) {
            	if (beY > beX) {
            		newHeight = (int) (newWidth * 1.0 * options.outHeight / options.outWidth);
            	} else {
            		newWidth = (int) (newHeight * 1.0 * options.outWidth / options.outHeight);
            	}
            } else {
            	if (beY < beX) {
            		newHeight = (int) (newWidth * 1.0 * options.outHeight / options.outWidth);
            	} else {
            		newWidth = (int) (newHeight * 1.0 * options.outWidth / options.outHeight);
            	}
            }

            options.inJustDecodeBounds = false;
            LogHelper.info("ShareUtil", "bitmap required size=" + newWidth + "x"
                    + newHeight 
                    + ", orig=" + options.outWidth + "x" + options.outHeight
                    + ", sample=" + options.inSampleSize);
            // The second decode returns real pixels now that inJustDecodeBounds is false.
            bm = BitmapFactory.decodeFile(path, options);
            
            if (bm == null) {
                LogHelper.error("ShareUtil", "bitmap decode failed");
                return null;
            }
            
            LogHelper.info("ShareUtil", "bitmap decoded size=" + bm.getWidth() + "x"
                    + bm.getHeight());
            // The scaled copy replaces the sampled bitmap only when it is a different object, so
            // the recycle never hits the bitmap being returned.
            final Bitmap scale = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
            if (scale != null && scale != bm) {
                    bm.recycle();
                    bm = scale;
            }

            if (crop) {
                // The offsets centre the cut. In the example, (200-200)>>1 is 0 and (150-100)>>1
                // is 25, so rows 25 to 124 are kept.
                final Bitmap cropped = Bitmap.createBitmap(bm, (bm.getWidth() - width) >> 1, (bm
                        .getHeight() - height) >> 1, width, height);
                if (cropped == null || cropped == bm) {
                    return bm;
                }
                
                bm.recycle();
                LogHelper.info("ShareUtil", "bitmap croped size=" + cropped.getWidth() + "x"
                        + cropped.getHeight());
                bm = cropped;
            }
        } catch (final OutOfMemoryError e) {
            LogHelper.error("ShareUtil", "decode bitmap failed: " + e.getMessage());
            bm = null;
        }
        return bm;
    }
	
	/**
	 * Overwrites share_date with today's formatted date and adds one to share_count every time;
	 * the count is not reset when the date changes.
	 */
	public static void recordShareCount(final Context ctx) {
    	final SharedPrefsHelper helper = SharedPrefsHelper.getInstance(ctx);
    	final String currentDate = Constants.dateFormat.format(Calendar.getInstance().getTime());
    	//record share date and add count
    	helper.putString("share_date", currentDate);
    	int count = helper.getInt("share_count");
    	helper.putInt("share_count", (++count));
    }
	
}
