/*
 * Posts a multipart request carrying the photo file under "photo" and the user id, encrypted by
 * AesCipher, under "dk_user_id", then reduces the outcome to a string flag. It returns "1" when a
 * response with status 200 arrives and "0" otherwise; the response body is only logged, through
 * the owning task's logger.
 */
package com.bridetra.gamehall.helper;

import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.crypto.AesCipher;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

class PhotoUploader {

	final PhotoUploadTask task;

	PhotoUploader(PhotoUploadTask task) {
		this.task = task;
	}

	public String postPhoto(File file, String url) {
		// Stays "0" unless the status check below passes.
		String result = "0";
		HttpResponse response = null;
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		MultipartEntity entity = new MultipartEntity();
		try {
			String userid = UserSession.getInstance().getUserId();
			task.log.info("userid=" + userid + " change headphoto.");
			FileBody body = new FileBody(file);
			entity.addPart("photo", body);
			String encryptID = AesCipher.getInstance().encrypt(userid);
			entity.addPart("dk_user_id", new StringBody(encryptID));
			post.setEntity(entity);
			response = client.execute(post);
		} catch (Exception e) {
			e.printStackTrace();
			// A failure while sending triggers one more attempt with the same post.
			// If building failed or the retry also fails, response stays null and the result is "0".
			if (post.getEntity() != null) {
				try {
					response = client.execute(post);
				} catch (Exception e2) {
					task.log.info("upload photo exception : " + e.toString());
				}
			}
		}
		// A null response means the request was never sent or both attempts failed.
		if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			try {
				InputStream is = response.getEntity().getContent();
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String targetData = null;
				StringBuffer data = new StringBuffer();
				while ((targetData = br.readLine()) != null) {
					data.append(targetData);
				}
				br.close();
				task.log.info("Response from PhotoServer:" + data.toString());
				result = "1";
			} catch (IllegalStateException e) {
				e.printStackTrace();
				result = "1";
			} catch (IOException e) {
				e.printStackTrace();
				result = "1";
			}
		}
		// Connections are released here after the response, if any, has been read.
		client.getConnectionManager().shutdown();
		return result;
	}
}
