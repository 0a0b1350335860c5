/*
 * Shows one product's images in a GalleryFlow, loaded by DataGetter.getProductproduc for the "fid"
 * argument. onAttach stores the activity both as context and as the gallery click listener, so the
 * host must implement IGalleryClickListener. onCreateView builds the loading dialog, reads fid,
 * sends the request and fills the gallery with a GalleryAdapter on success. Each tap on an image
 * passes that item's numeric id to the click listener. Either setGalleryEventListener overload can
 * replace a listener after attach.
 */
package com.normevan.kelu.ui.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.normevan.kelu.R;
import com.normevan.kelu.dataget.DataGetter;
import com.normevan.kelu.model.ProductBean;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.ui.adapter.GalleryAdapter;
import com.normevan.kelu.utils.MainJumpUtils;
import com.normevan.kelu.widgets.GalleryFlow;
import com.normevan.sdk.LogX;

public class ProductDetailsFrag extends Fragment {

	private View mProdetails;
	private GalleryFlow mGalleryFlow;
    TextView product_imgs_title ;
	/**
	 * Stored by the first setGalleryEventListener overload; nothing in this class calls it.
	 */
	private ProductDetailsFrag.IGalleryChangeListener mGalleryChangeListener;
	
	Context mContext;
	GalleryAdapter adapter;
	String TAG = "ProductDetailsFrag";

	/**
	 * Product id from the "fid" argument, sent as a decimal string, e.g. 3 becomes "3".
	 */
	int fid;
	DataGetter dataGetter;
	Dialog dialog;

	public static ProductDetailsFrag newInstance(int fid) {
		ProductDetailsFrag f = new ProductDetailsFrag();
		Bundle args = new Bundle();
		args.putInt("fid",fid);
		f.setArguments(args);
		return f;
	}

    private IGalleryClickListener mGalleryClickListener;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Failures while building views or reading arguments are caught; the request below still
		// runs with whatever was set.
		try {
			mProdetails = inflater.inflate(R.layout.frag_product_details, null);
			mGalleryFlow = (GalleryFlow) mProdetails
					.findViewById(R.id.product_imgs_gallery);
			product_imgs_title = (TextView) mProdetails
					.findViewById(R.id.product_imgs_title);
			dialog = MainJumpUtils.createLoadingDialog(
					mContext,
					"加载中.....");


			fid = getArguments().getInt("fid");
			dataGetter = DataGetter.getInstance(mContext);
			dialog.show();
		}catch (Exception e){

		}

		dataGetter.getProductproduc(fid + "", new Response.Listener<ProductRequstBean>() {
			@Override
			public void onResponse(ProductRequstBean response) {
				try {
					LogX.e(this, "------" + response.getData());
					// succ 1 fills the gallery; any other value shows the server's msg text.
					if (response.succ == 1) {
						dialog.cancel();
						adapter = new GalleryAdapter(mContext, response.getData(), 0);
						mGalleryFlow.setAdapter(adapter);
					} else {
						dialog.cancel();
						Toast.makeText(mContext, response.msg, Toast.LENGTH_SHORT).show();

					}
				}catch (Exception e){

				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.cancel();
				Toast.makeText(mContext, "无法连接服务器，请重试！", Toast.LENGTH_SHORT).show();

			}
		});

		// Selection callbacks are empty; only clicks below have an effect.
		mGalleryFlow
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


					@Override
                    public void onItemSelected(AdapterView<?> parent,
                            View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
		mGalleryFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item's id string is parsed, e.g. "35" becomes 35 and is sent as catid; a
				// null or non-numeric id throws here, as no catch surrounds it.
				ProductBean listInfo = (ProductBean) parent.getItemAtPosition(position);
				mGalleryClickListener.onProductGallery("gallerytest", position,
						Integer.parseInt(listInfo.getId()));
				LogX.e(this, "onItemClick" + position + "=====onItemClick"
						+ listInfo.getId());

			}
		});


		return mProdetails;
	}

	/**
	 * Runs before onCreateView, so mContext is set when the dialog and DataGetter are built.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mContext = activity;
			mGalleryClickListener = (IGalleryClickListener) activity;
		} catch (Exception e) {
			// Turns a host that does not implement IGalleryClickListener into a ClassCastException
			// naming that host.
			throw new ClassCastException(activity.toString()
					+ " must implement OnProductClickedListener");
		}

	}

	/**
	 * Overloaded with the method below, so a call with an untyped null argument does not compile
	 * without a cast.
	 */
	public void setGalleryEventListener(IGalleryChangeListener pageChangeListener) {
		mGalleryChangeListener = pageChangeListener;
	}

    public void setGalleryEventListener(IGalleryClickListener galleryClickListener) {
        mGalleryClickListener = galleryClickListener;
    }

	public interface IGalleryChangeListener {
		void onPageSelected(int position);
	}



    public interface  IGalleryClickListener {

        /**
         * The position is the gallery index, and catid is the parsed product id.
         */
        void onProductGallery(String tag, int position, int catid);
    }

}
