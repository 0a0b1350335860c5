/*
 * Shows a company profile fetched through DataGetter.getIntroduction. The first returned entry
 * supplies the intro text, a video thumbnail and the video URL, and the entries after it fill up
 * to four image slots. The video URL is kept in videoPath and also stored on BaseApplication.
 * Tapping the video area opens a local copy under the external-storage "kelu" folder when that
 * file exists and DownloadFileService.isdownloadok is true. Otherwise it streams the remote URL,
 * starting DownloadFileService first when no local file exists.
 */
package com.normevan.kelu.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.normevan.kelu.BaseActivity;
import com.normevan.kelu.BaseApplication;
import com.normevan.kelu.R;
import com.normevan.kelu.dataget.DataGetter;
import com.normevan.kelu.model.ProductBean;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.net.image.DefaultImageLoader;
import com.normevan.kelu.service.DownloadFileService;
import com.normevan.kelu.utils.MainJumpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EnterpriseProfileActivity extends BaseActivity  implements android.view.View.OnClickListener{
	
	TextView e_text_one,e_text_two;
	NetworkImageView e_image1,e_image2;
	RelativeLayout video;
	DataGetter dataGetter;
	DefaultImageLoader loader;
	Dialog dialog;
	ArrayList<ProductBean> bean;
	NetworkImageView video_img;
	ArrayList<ProductBean> bean1;
	 List<NetworkImageView> imageList;
	 
	
	 /**
	  * Slot order decides placement: the first entry after the intro goes to e_image1, the next to
	  * e_image2, and so on.
	  */
	 int[] imageid = {R.id.e_image1,R.id.e_image2,R.id.e_image3,R.id.e_image4
			 };
	 
	 /**
	  * Empty until a successful response sets it; onClick does nothing while it is empty or null.
	  */
	 public String  videoPath ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_enterprise_profile);
			imageList = new ArrayList<NetworkImageView>();
			dataGetter = DataGetter.getInstance(this);
			loader = DefaultImageLoader.getInstance(BaseApplication.getInstance());
			 dialog = MainJumpUtils.createLoadingDialog(this, "加载中.....");
			 
			 e_text_one = (TextView) findViewById(R.id.e_text_one);
			 e_text_two = (TextView)findViewById(R.id.e_text_two);
			 video = (RelativeLayout) findViewById(R.id.video);
			 video_img = (NetworkImageView) findViewById(R.id.video_img);
			 video.setOnClickListener(this);
			 
			 
		} catch (Exception e) {
			
		}
		for (int id : imageid) {
			NetworkImageView image = (NetworkImageView) findViewById(id);
			imageList.add(image);
		}
		 
		 dialog.show();
		dataGetter.getIntroduction( new Response.Listener<ProductRequstBean>() {

			
			@Override
			public void onResponse(ProductRequstBean response) {
				try {
					if(response.succ == 1){
						dialog.cancel();
						bean = response.getData();
						bean1 = response.getData();
						// The content is indented with leading spaces, and a null content gives
						// empty text rather than the indent alone.
						e_text_one.setText(bean.get(0).getContent() ==null?"":"      "+bean.get(0).getContent());
						
						videoPath = bean.get(0).getVideo();
						BaseApplication.getInstance().setVideopath(videoPath);
						video_img.setDefaultImageResId(R.drawable.delt_img);
						video_img.setErrorImageResId(R.drawable.delt_img);
						video_img.setImageUrl(bean.get(0).getShitu() ==null?"":bean.get(0).getShitu(), loader);
						
						// Dropping the intro entry lines bean1 index i up with slot i; e.g. 6
						// returned entries leave 5 images, of which only the first 4 are shown.
						bean1.remove(0);
						if(bean1 !=null ){
							// The loop is bounded both by the list size and by the four slots;
							// slots without an entry keep whatever the layout shows.
							for (int i = 0; i < bean1.size()&&i<4; i++) {
							
								imageList.get(i).setDefaultImageResId(R.drawable.delt_img);
								imageList.get(i).setErrorImageResId(R.drawable.delt_img);
								imageList.get(i).setImageUrl(bean1.get(i).getUploadpath() ==null?"":bean1.get(i).getUploadpath(), loader);
								
							}
						}
						
			
					} else{
						Toast.makeText(getApplicationContext(), response.msg, Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				} catch (Exception e) {
				
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.cancel();
				Toast.makeText(getApplicationContext(), "无法连接服务器，请重试！", Toast.LENGTH_SHORT).show();
			}
		});
		
		
		
	}

	@Override
	public void onClick(View v) {
		if (videoPath != null && !videoPath.equals("")) {
			int index = videoPath.lastIndexOf("/");
			// The file name keeps its leading slash, e.g. ".../intro.mp4" yields "/intro.mp4", so
			// path + fileName resolves to <external storage>/kelu/intro.mp4.
			String fileName = videoPath.substring(index,videoPath.length());
			 String path=Environment.getExternalStorageDirectory()+"/kelu";
			File file = new File(path+fileName);
			if (file.exists()) {
				// When the file exists but the flag is false, the local copy is not opened and the
				// remote URL is streamed instead.
				if (DownloadFileService.isdownloadok) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.fromFile(file);
					intent.setDataAndType(uri, "video/*");
					startActivity(intent);
				} else {
					playVideo(videoPath);
				}
			} else {
				
				// The flag is cleared before the service starts, so until it becomes true again
				// later taps stream from the URL rather than opening the local file.
				DownloadFileService.isdownloadok = false;
				BaseApplication.getInstance().setVideopath(videoPath);
				// The same tap both starts the download service and begins streaming.
				startService(new  Intent(getApplicationContext(),DownloadFileService.class));
				playVideo(videoPath);
			}
		}
	}
	/**
	 * Derives the MIME subtype from the URL's extension, compared in lower case: "clip.MOV" gives
	 * "video/mov", and an unlisted extension leaves "video/" with an empty subtype.
	 */
	private void playVideo(String videoPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String strend = "";
		if (videoPath.toLowerCase().endsWith(".mp4")) {
			strend = "mp4";
		} else if (videoPath.toLowerCase().endsWith(".3gp")) {
			strend = "3gp";
		} else if (videoPath.toLowerCase().endsWith(".mov")) {
			strend = "mov";
		} else if (videoPath.toLowerCase().endsWith(".wmv")) {
			strend = "wmv";
		}
		intent.setDataAndType(Uri.parse(videoPath), "video/" + strend); 
		EnterpriseProfileActivity.this.startActivity(intent);
	}

}
