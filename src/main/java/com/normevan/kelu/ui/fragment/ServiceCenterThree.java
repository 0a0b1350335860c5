/*
 * Runs a feedback form with five text fields and two buttons. onAttach stores the activity, and
 * onCreateView builds the dialog and binds the fields. onClick handles both buttons: commit reads
 * all five values and checks them with isFilled, and only when each one is filled does it show the
 * dialog and send them through DataGetter.getFeedback, while reset empties the fields. The Volley
 * callbacks close the dialog and toast on the application context, and they clear the form only on
 * success.
 */
package com.normevan.kelu.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.normevan.kelu.BaseApplication;
import com.normevan.kelu.R;
import com.normevan.kelu.dataget.DataGetter;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.utils.MainJumpUtils;

public class ServiceCenterThree extends Fragment implements View.OnClickListener {
    Context context;
    Dialog dialog;
    View view;
    TextView mTextView;
    Button commit,reset;
    DataGetter dataGetter;
    /**
     * ed_context holds the message text, which is read into content.
     */
    EditText ed_username,ed_email,ed_phone,ed_context,ed_company;
    /**
     * Values read at the last commit tap; each tap overwrites them, and they are only passed on to
     * isFilled and getFeedback.
     */
    String username,email,phone,content,company;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v("Contentfragment", "Contentfragment_onCreate");
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.v("Contentfragment", "Contentfragment_onCreateView");
        // context is set in onAttach, which runs before onCreateView, so the dialog and the
        // validation toasts get the activity.
        dialog=MainJumpUtils.createLoadingDialog(context, "加载中.....");
        dataGetter = DataGetter.getInstance(BaseApplication.getInstance());
        view = inflater.inflate(R.layout.fragment_content_three, container, false);
ed_username=(EditText) view.findViewById(R.id.username);
ed_email=(EditText) view.findViewById(R.id.email);
ed_phone=(EditText) view.findViewById(R.id.phone);
ed_company=(EditText) view.findViewById(R.id.company);
ed_context=(EditText) view.findViewById(R.id.context);
commit=(Button) view.findViewById(R.id.commit);
reset=(Button) view.findViewById(R.id.reset);
// The fragment itself handles both buttons and tells them apart by view id in onClick.
commit.setOnClickListener(this);
reset.setOnClickListener(this);
        return view;
    }
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context=activity;
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit:
			username=ed_username.getText().toString();
			email=ed_email.getText().toString();
			phone=ed_phone.getText().toString();
			content=ed_context.getText().toString();
			company=ed_company.getText().toString();
			// Validation stops at the first empty field, in the order username, company, email,
			// phone, content, so one tap shows at most one toast. No request is sent unless all
			// five are filled.
			if (isFilled(username,company,email,phone,content)) {
				// The dialog is shown just before the request and is cancelled in each callback:
				// success, server failure or transport error.
				dialog.show();
				// The arguments go in the order username, company, email, phone, content, which
				// differs from the order the fields were read in.
				dataGetter.getFeedback(username, company, email, phone, content, new Response.Listener<ProductRequstBean>() {
					@Override
					public void onResponse(ProductRequstBean response) {
						try {
							// On success all five fields are cleared so the next message starts
							// blank. On failure the form keeps what was typed so the user can
							// retry, and the server's msg is shown.
							if (response.succ==1) {
								dialog.cancel();
								Toast.makeText(BaseApplication.getInstance(), "提交成功", Toast.LENGTH_SHORT).show();
								ed_username.setText("");
								ed_email.setText("");
								ed_phone.setText("");
								ed_context.setText("");
								ed_company.setText("");
							} else {
								dialog.cancel();
								Toast.makeText(BaseApplication.getInstance(), response.msg, Toast.LENGTH_SHORT).show();
							}
							
						} catch (Exception e) {
						}
					
						
					}
					
					
				},  new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// A transport failure closes the dialog and leaves the form as typed.
						dialog.cancel();
						Toast.makeText(BaseApplication.getInstance(), "提交失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
			break;
		// Reset clears the fields without sending a request or showing the dialog.
		case R.id.reset:
			ed_username.setText("");
			ed_email.setText("");
			ed_phone.setText("");
			ed_context.setText("");
			ed_company.setText("");
			break;

		default:
			break;
		}
	}
	// Returns true when every field is filled in; otherwise shows a toast for the first empty one
	private boolean isFilled(String username,String company,String email,String phone,String content)
	{
		// Example: with username filled and company empty, only the company toast appears and the
		// method returns false; email, phone and content are not checked.
		if (MainJumpUtils.isEmpty(username)) {
			Toast.makeText(context, "姓名不能为空！", Toast.LENGTH_SHORT).show();
		} else if (MainJumpUtils.isEmpty(company)) {
			Toast.makeText(context, "单位不能为空！", Toast.LENGTH_SHORT).show();
		} else if (MainJumpUtils.isEmpty(email)) {
			Toast.makeText(context, "Email不能为空！", Toast.LENGTH_SHORT).show();
		} else if (MainJumpUtils.isEmpty(phone)) {
			Toast.makeText(context, "联系电话不能为空！", Toast.LENGTH_SHORT).show();
		} else if (MainJumpUtils.isEmpty(content)) {
			Toast.makeText(context, "留言内容不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
		
	}
}
