/*
 * Shows a news center screen: one featured video item (image, title, time and description) above a
 * grid of news entries. Both come from a single DataGetter request that runs behind a loading
 * dialog. On success the first returned ProductBean fills the featured views. Its video path is
 * kept in videoPath and in BaseApplication, and its news list becomes the grid's data. Tapping a
 * grid entry opens NewsdetailActivity with that entry's id. Tapping the featured image plays the
 * video, using a copy in the kelu folder on external storage when one is complete and otherwise
 * streaming it while DownloadFileService downloads it.
 */
package com.normevan.kelu.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.normevan.kelu.BaseActivity;
import com.normevan.kelu.BaseApplication;
import com.normevan.kelu.R;
import com.normevan.kelu.dataget.DataGetter;
import com.normevan.kelu.model.News;
import com.normevan.kelu.model.ProductBean;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.net.image.DefaultImageLoader;
import com.normevan.kelu.service.DownloadFileService;
import com.normevan.kelu.ui.adapter.GridViewAdapter;
import com.normevan.kelu.utils.MainJumpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsCenterActivity extends BaseActivity implements View.OnClickListener {
	GridView gridView;
	GridViewAdapter adapter;
	NetworkImageView n_image4;
    TextView video_title,video_time,video_text;
	Dialog dialog;
    Map<String,String> newsid;
	List<LinearLayout> layoutList;
	List<NetworkImageView> imageList;
	List<TextView> textList;
	DataGetter dataGetter;
	DefaultImageLoader loader;
	Intent intent;
	/**
	 * Holds the received beans. It is null until the first successful response, which stores the
	 * response data followed by one trailing null entry.
	 */
	ArrayList<ProductBean> bean = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.activity_news_center);
            imageList = new ArrayList<NetworkImageView>();
            textList = new ArrayList<TextView>();
            layoutList = new ArrayList<LinearLayout>();
            newsid = new HashMap<String, String>();
            dataGetter = DataGetter.getInstance(this);
            gridView = (GridView) findViewById(R.id.gridview);
            video_title = (TextView) findViewById(R.id.video_title);
            video_time = (TextView) findViewById(R.id.video_time);
            video_text = (TextView) findViewById(R.id.video_text);

            n_image4 = (NetworkImageView) findViewById(R.id.n_image4);
            loader = DefaultImageLoader.getInstance(BaseApplication.getInstance());

            dialog = MainJumpUtils.createLoadingDialog(NewsCenterActivity.this,
                    "加载中.....");
        }catch(Exception e){

        }


        // The grid gets an adapter before the request starts so it can render while loading; the
        // success path below swaps in a new adapter.
        if(bean != null){
            adapter = new GridViewAdapter(this,bean.get(0).getNews());
        }else{
            adapter = new GridViewAdapter(this,null);
        }
        // Footer clicks on the grid are routed to this activity's onClick.
        adapter.setOnFooterViewClickListener(this);

        gridView.setAdapter(adapter);
        // The dialog stays up until one listener cancels it: on success, on a non-success code, or
        // on a network error.
        dialog.show();

        dataGetter.getNewscenter(new Response.Listener<ProductRequstBean>() {
            @Override
            public void onResponse(ProductRequstBean response) {
                try{
                    // A succ value of 1 marks success; any other value shows the server-supplied
                    // msg as a short toast.
                    if (response.succ == 1) {
                        dialog.cancel();
                        if(bean == null){
                            bean = new ArrayList<ProductBean>();
                        }
                        bean.addAll(response.getData());
                        // A null is appended after the data, so the list ends with one empty slot.
                        // bean.get(0) still reads the first real item whenever the response held
                        // data.
                        bean.add(null);
                        adapter.setFooterViewEnable(true);

                        adapter.notifyDataSetChanged();

                        n_image4.setDefaultImageResId(R.drawable.delt_img);
                        n_image4.setErrorImageResId(R.drawable.delt_img);
                        // The image URL is the first bean's upload path, or an empty string when
                        // that slot is null; delt_img shows while loading and when the load fails.
                        n_image4.setImageUrl(bean.get(0) == null ? "" : bean
                                .get(0).getUploadpath(), loader);
                        video_title.setText(bean.get(0).getTitle());
                        video_time.setText(bean.get(0).getUpdate()+"");
                        video_text.setText(bean.get(0).getDescription());
                        // The path is kept here for the image click handler and in BaseApplication
                        // for use outside this activity.
                        videoPath = bean.get(0).getVideo();
                        BaseApplication.getInstance().setVideopath(videoPath);
                        // The grid is rebound to a new adapter over the first bean's news list,
                        // replacing the one created before the request.
                        adapter = new GridViewAdapter(NewsCenterActivity.this,bean.get(0).getNews());
                        gridView.setAdapter(adapter);


                    } else {
                        dialog.cancel();
                        Toast.makeText(getApplicationContext(),
                                response.msg, Toast.LENGTH_SHORT)
                                .show();
                    }
                }catch(Exception e){

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure closes the dialog and shows a connection-failure toast;
                // nothing is retried automatically.
                dialog.cancel();
                Toast.makeText(getApplicationContext(),
                        "无法连接服务器，请重试！",
                        Toast.LENGTH_SHORT).show();
            }
        });

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
                News title = new News();
                // Each grid item is a News object. Its aid string is parsed to an int and passed
                // as the catid extra, which NewsdetailActivity sends in its detail request. A
                // non-numeric aid makes Integer.parseInt throw NumberFormatException.
                News news_title = (News)parent.getItemAtPosition(position);
                int catid = Integer.parseInt(news_title.getAid());
                intent = new Intent();
                intent.putExtra("catid",catid);
                intent.setClass(NewsCenterActivity.this, NewsdetailActivity.class);
                startActivity(intent);
			}
		});

        n_image4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null or empty videoPath shows a no-video toast; this includes the initial
                // empty value before the request succeeds.
                if (videoPath == null || videoPath.equals("")) {
                    Toast.makeText(getApplicationContext(), "暂无视频", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    int begin_position = videoPath.lastIndexOf("/");
                    String videoName = videoPath.substring(begin_position,
                            videoPath.length());
                    String videopath = Environment.getExternalStorageDirectory()
                            + "/kelu";
                    File filevideo = new File(videopath + videoName);
                    if (filevideo.exists()) {
                        // A local file can exist while a download is still writing it. It is
                        // opened only when DownloadFileService reports completion; otherwise the
                        // remote URL is streamed.
                        if (DownloadFileService.isdownloadok) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri uri = Uri.fromFile(filevideo);
                            intent.setDataAndType(uri, "video/*");
                            startActivity(intent);
                        } else {
                            playVideo(videoPath);
                        }
                    } else {
                        // The completion flag is reset before the download service starts, so a
                        // later tap streams the video instead of opening a partly written file.
                        DownloadFileService.isdownloadok = false;
                        BaseApplication.getInstance().setVideopath(videoPath);
                        startService(new Intent(getApplicationContext(),
                                DownloadFileService.class));
                        playVideo(videoPath);
                    }
                }
            }
        });

	}
    /**
     * Starts empty so the click handler treats the video as absent until a successful response
     * sets it.
     */
    String videoPath="";

    /**
     * Opens the remote URL with ACTION_VIEW and a MIME type chosen from its extension, matched
     * case-insensitively: clip.MP4 gives video/mp4. Any extension other than mp4, 3gp, mov or wmv
     * leaves the type as video/ with no subtype. startActivity throws ActivityNotFoundException
     * when no installed app handles the intent.
     */
    private void playVideo(String videopath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String strend = "";
        if (videopath.toLowerCase().endsWith(".mp4")) {
            strend = "mp4";
        } else if (videopath.toLowerCase().endsWith(".3gp")) {
            strend = "3gp";
        } else if (videopath.toLowerCase().endsWith(".mov")) {
            strend = "mov";
        } else if (videopath.toLowerCase().endsWith(".wmv")) {
            strend = "wmv";
        }

        Uri uri = Uri.parse(videopath);
		intent.setDataAndType(uri,
				"video/" + strend); // 定义类型
		startActivity(intent); // 启动
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.foot_view_layout:
			if (adapter != null) {
				adapter.getFooterView().getStatus();
			}
            break;
        default:
            break;
        }
	}
}
