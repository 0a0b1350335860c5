/*
 * Shows a paged list of development-history entries fetched through DataGetter.getDevelopmen, with
 * every page appended to one shared list that backs the adapter. onCreate adds a load-more footer
 * and requests page 1. Item taps open DevelopmentHistoryDetail, and the footer button requests the
 * page after index. getData shows the loading dialog; on success it records the page number,
 * appends the entries, creates the adapter on the first page and refreshes it, and any failure
 * cancels the dialog and shows a toast.
 */
package com.normevan.kelu.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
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
import com.normevan.kelu.ui.adapter.DevelopmentHistoryAdapter;
import com.normevan.kelu.utils.MainJumpUtils;

import java.util.ArrayList;

public class DevelopmentHistoryActivity extends BaseActivity {

	DefaultImageLoader loader;
	ListView development_history_list;
	/**
	 * Entries from every loaded page in arrival order; the adapter is built on this same list, so
	 * appending here and then calling notifyDataSetChanged is how new rows appear.
	 */
	ArrayList<ProductBean> bean;
	/**
	 * Number of the last page that loaded successfully; it starts at 1, the page onCreate requests
	 * first.
	 */
	int index = 1;
	private View loadMoreView;
	private Button loadMoreButton;
	Dialog dialog;


	DataGetter dataGetter;
   TextView d_text;
   NetworkImageView d_image;
   DevelopmentHistoryAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_development_history);
			loadMoreView  = getLayoutInflater().inflate(R.layout.load_more, null);
			loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
			dialog = MainJumpUtils.createLoadingDialog(this, "加载中.....");
				
				bean = new ArrayList<ProductBean>();
				dataGetter = DataGetter.getInstance(this);
				loader = DefaultImageLoader.getInstance(BaseApplication.getInstance());
				development_history_list = (ListView) findViewById(R.id.development_history_list);

				

					loadMoreView.invalidate();
					// The footer is attached before any adapter exists, because the adapter is
					// only set once the first page arrives.
					development_history_list.addFooterView(loadMoreView);
			} 
		catch (Exception e) {
		
		}
		getData(index);
		development_history_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    ProductBean product = (ProductBean) parent.getItemAtPosition(position);
			    Intent intent = new Intent();
			    // DevelopmentHistoryDetail receives the entry's aid under the key "catid" and its
			    // publish date under "time".
			    intent.putExtra("catid", product.getAid());
			    intent.putExtra("time", product.getPubdate());
			    intent.setClass(DevelopmentHistoryActivity.this, DevelopmentHistoryDetail.class);
			    DevelopmentHistoryActivity.this.startActivity(intent);
			}
		});
		
		loadMoreButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Asks for the page after the last loaded one, e.g. index 1 requests page 2; index
				// only moves in onResponse, so two taps before a reply request the same page twice
				// and both replies are appended.
				getData(index + 1);
			}
		}); 
		
		

	}
	
	
	

	private void getData(int index) {
		dialog.show();
		// The page number goes in the second argument as a string, e.g. "2"; the detail screen
		// calls the same method with an id in the first argument instead.
		dataGetter.getDevelopmen("",index+"", new Response.Listener<ProductRequstBean>() {

           
			@Override
			public void onResponse(ProductRequstBean response) {
				try {
					// Any succ other than 1 shows the server's msg and appends nothing.
					if(response.succ == 1){
						dialog.cancel();
						// Only a page that arrived counts, so a failed page is asked for again.
						DevelopmentHistoryActivity.this.index = index;
						bean.addAll(response.getData());
						// The adapter is created once, on the first successful page, wrapping
						// bean; later pages only refresh it.
						if (adapter == null) {
							adapter = new DevelopmentHistoryAdapter(DevelopmentHistoryActivity.this, bean);
							development_history_list.setAdapter(adapter);
						}

						adapter.notifyDataSetChanged();
								} else{
									Toast.makeText(DevelopmentHistoryActivity.this, response.msg, Toast.LENGTH_SHORT).show();
									dialog.cancel();
								}
				} catch (Exception e) {
					
					
				}
				
			}
			
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network error index stays unchanged, so the next tap asks for the same page
				// again.
				dialog.cancel();
				Toast.makeText(getApplicationContext(), "无法连接服务器，请重试！", Toast.LENGTH_SHORT).show();
			}
		});
		
	}



}
