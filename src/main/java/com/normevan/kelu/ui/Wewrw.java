/*
 * Requests the product list for the fid extra, shows it in a gallery, and opens product details on
 * tap. A loading dialog is shown before the request and cancelled in either listener. A succ value
 * of 1 fills the gallery adapter, any other value toasts the server message, and a network error
 * shows a connection toast. Selecting a gallery item puts its product name in the title and
 * forwards the position to a gallery change listener when one is set; clicking an item starts
 * DetailsActivity with the product id.
 */
package com.normevan.kelu.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.normevan.kelu.BaseActivity;
import com.normevan.kelu.R;
import com.normevan.kelu.dataget.DataGetter;
import com.normevan.kelu.model.ProductBean;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.ui.adapter.GalleryAdapter;
import com.normevan.kelu.ui.product.ProductDetailsFrag;
import com.normevan.kelu.utils.MainJumpUtils;
import com.normevan.kelu.widgets.GalleryFlow;
import com.normevan.sdk.LogX;

/**
 * 工厂浏览图片界面
 */
public class Wewrw extends BaseActivity {
	//上一步
	ImageView btn_login_about;
	//回首页
	ImageView homepage_btn;
	//轮播图像
	private GalleryFlow mGalleryFlow;
	//标题
	TextView product_imgs_title;
	//日志标签
	String TAG = "ProductDetailsFrag";
	Context mContext;
	//获取fid值 即第几个界面的第几个值
	int fid;
	//用于表示轮播图像图片显示
	GalleryAdapter adapter;
	//网络获取类
	DataGetter dataGetter;
	//进度条显示
	Dialog dialog;
	// 当前业务intent
	Intent intent;
	private ProductDetailsFrag.IGalleryChangeListener mGalleryChangeListener;

	private View mProdetails;
	/**
	 * 图片点击回调
	 */
	public interface IGalleryClickListener {
		void onProductGallery(String type, int position, int fid);
	}

	private IGalleryClickListener mGalleryClickListener;

	/**
	 * Activity创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.frag_product_details);
			intent = getIntent();
			// A missing fid extra gives 0, which is still sent to the server as the string "0".
			fid = intent.getIntExtra("fid", 0);
			btn_login_about=(ImageView)findViewById(R.id.btn_login_about);
			homepage_btn=(ImageView)findViewById(R.id.homepage_btn);
			mGalleryFlow = (GalleryFlow)findViewById(R.id.product_imgs_gallery);
			product_imgs_title=(TextView)findViewById(R.id.product_imgs_title);
			dialog=MainJumpUtils.createLoadingDialog(Wewrw.this, "加载中.....");
			dataGetter = DataGetter.getInstance(Wewrw.this);
			// The dialog is shown here and cancelled only in the response or error listeners
			// below.
			dialog.show();
		} catch (Exception e) {
			
		}
		
		// fid is turned into a string by concatenation, so 12 becomes "12".
		dataGetter.getProductproduc(fid+"",new Response.Listener<ProductRequstBean>() {
			
			@Override
			public void onResponse(ProductRequstBean response) {
				try {
					
					LogX.e(this, "------"+response.getData());
					// Only succ 1 counts as success; any other value shows response.msg and leaves
					// the gallery without an adapter.
					if(response.succ == 1){
					dialog.cancel();
					adapter = new GalleryAdapter(Wewrw.this,response.getData(),0);
					mGalleryFlow.setAdapter(adapter);
					}else{
						dialog.cancel();
						Toast.makeText(Wewrw.this, response.msg, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {

				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.cancel();
				Toast.makeText(Wewrw.this, "无法连接服务器，请重试！", Toast.LENGTH_SHORT).show();
			}
		});
		
		mGalleryFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				LogX.e(this, "onItemSelected" + position);
				// Items are the ProductBean objects the adapter serves from the response data.
				ProductBean product = (ProductBean) parent.getItemAtPosition(position);
				// The change listener is optional; the title is updated either way.
				if(mGalleryChangeListener != null) {
					mGalleryChangeListener.onPageSelected(position);
				}
				
				product_imgs_title.setText(product.getPrname());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		
		mGalleryFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
				
				ProductBean product = (ProductBean) parent.getItemAtPosition(position);
				Intent intent=new Intent();
				// Product ids arrive as strings and must hold a decimal integer, as parseInt
				// throws NumberFormatException otherwise; the details screen receives the value as
				// the int fid extra.
				intent.putExtra("fid", Integer.parseInt(product.getId()));
				
				// Sends flag 0 here, while the home button below sends 1 to MainActivity.
				intent.putExtra("flag", 0);
				intent.setClass(Wewrw.this, DetailsActivity.class);
				startActivity(intent);
				LogX.e(this, "onItemClick" + position + "=====onItemClick" + product.getId());
			}
		});
		//返回上一步
		btn_login_about.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//回首页
		homepage_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 启动Main界面
				Intent intent = new Intent();
				intent.putExtra("flag", 1);
				intent.setClass(Wewrw.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// CLEAR_TOP removes activities above an existing MainActivity, including this one.
				startActivity(intent);
			}
		});
	}

	/**
	 * Only stores the listener; a later call replaces the earlier one.
	 */
	public void setGalleryEventListener(IGalleryClickListener galleryClickListener) {
		mGalleryClickListener = galleryClickListener;
	}

	/**
	 * 将所选的Fragment填充到对应的ID位置，并且加入到栈中
	 */
	private void replaceFragToBackStack(int fraglytId, Fragment fragment) {
		FragmentTransaction transaction = mFragManager.beginTransaction();
		transaction.replace(fraglytId, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}
	
}
