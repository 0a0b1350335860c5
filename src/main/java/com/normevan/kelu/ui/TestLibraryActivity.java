/*
 * Runs a timed multiple-choice test. The questions for the category id from the launching intent
 * are fetched through DataGetter and shown one at a time as check boxes built at runtime, and the
 * chosen letters are gathered into one answer string. The begin button shows the clock and the
 * next button, then starts a Runnable that ticks once a second on the main Handler. When the
 * minute display reaches the exam time, the clock stops and offers submission. Submission runs
 * through ans(), which sends the category, user and answers with getAnswer and either opens
 * TestResultsActivity or restores the answer string and offers a retry. The click handler,
 * checkBox() and ans() share index, ans and answers, so checkBox() must run before a question's
 * answer is appended.
 */
package com.normevan.kelu.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.normevan.kelu.BaseActivity;
import com.normevan.kelu.R;
import com.normevan.kelu.dataget.DataGetter;
import com.normevan.kelu.model.ProductBean;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.model.Questionselect;
import com.normevan.kelu.utils.MainJumpUtils;
import com.normevan.sdk.LogX;

import java.util.ArrayList;

public class TestLibraryActivity extends BaseActivity {
	Button btn,back,begin;
	TextView title;
	TextView question,test_time,questions_num,score;
	LinearLayout questionse,invde,time;
	/**
	 * Position of the shown question in bean.get(0).getQest(); it only grows, one step per
	 * accepted answer.
	 */
	int index = 0;
	String id;
	/**
	 * Response data whose element 0 carries the exam time, question count, score and questions; a
	 * successful submit replaces it with the result data.
	 */
	ArrayList<ProductBean> bean;
	ArrayList<Questionselect> questionselect ;
	DataGetter dataGetter;
	Handler handler = new Handler();

	CheckBox box;
	/**
	 * Check boxes of the current question in option order, cleared before the next question's
	 * boxes are added.
	 */
	ArrayList<CheckBox>checkbox;
	View convertView;// 一个动态加载的View对象

	Intent intent ;
	    String catid;
	    String userid;
	   /**
	    * Holds the qid of the shown question and is paired with ans when the answer is appended.
	    */
	   String ansid = "";
	   /**
	    * Comma-joined letters ticked for the current question, filled by checkBox() and reset to
	    * empty after each move forward.
	    */
	   String ans = "";
	   /**
	    * Snapshot of answers taken by ans(), used to roll back after a failed submit.
	    */
	   String oldans;
	   /**
	    * Collects a "qid=letters|" pair for each question answered so far.
	    */
	   String answers = "";
	   /**
	    * Loading dialog shown during the question fetch and shown again while a submission is in
	    * flight.
	    */
	   Dialog dialogs;
	   private TextView minute = null;  
       private TextView second = null;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_test_library);
			dataGetter = DataGetter.getInstance(TestLibraryActivity.this);
			btn = (Button) findViewById(R.id.btn);
			back = (Button) findViewById(R.id.back);
			begin = (Button) findViewById(R.id.begin);
			title = (TextView) findViewById(R.id.title1);
			question = (TextView) findViewById(R.id.question);
			questionse = (LinearLayout) findViewById(R.id.questionse);
			invde = (LinearLayout) findViewById(R.id.invde);
			test_time = (TextView) findViewById(R.id.test_time);
			questions_num = (TextView) findViewById(R.id.questions_num);
			score = (TextView) findViewById(R.id.score);
            minute = (TextView) findViewById(R.id.minute);  
            minute.setText("00"); 
            second = (TextView) findViewById(R.id.second);
            second.setText("00");
            time =(LinearLayout) findViewById(R.id.time);
			
			// The caller supplies the shown title, the category id ("cid") used by both requests
			// and the user id sent with the answers.
			intent = getIntent();
			checkbox = new ArrayList<CheckBox>();
			title.setText(intent.getStringExtra("title"));
		    catid = intent.getStringExtra("cid");
		    userid = intent.getStringExtra("userid");

		    dialogs = MainJumpUtils.createLoadingDialog(TestLibraryActivity.this, "加载中.....");
		    dialogs.show();
		} catch (Exception e) {
		}
         
		// The first question, with index still 0, is rendered here once the response arrives.
		dataGetter.getCquestion(catid, new Response.Listener<ProductRequstBean>() {

			@Override
			public void onResponse(ProductRequstBean response) {
				try {
					if (response.succ == 1) {
						dialogs.cancel();
						bean = response.getData();
						if(null != bean){
						test_time.setText(bean.get(0).getExamtime() + "");
						questions_num.setText(bean.get(0).getQuestnums()==null?"":bean.get(0).getQuestnums()+"");
						score.setText(bean.get(0).getScore()+""); 
						// Shows the question numbered from 1 (index + 1) and builds one check box
						// per option.
						if (bean.get(0).getQest() != null) {
							question.setText(index + 1 + "."
									+ bean.get(0).getQest().get(index)
											.getQuestion());
							questionselect = bean.get(0).getQest().get(index)
									.getQuestionselect();
							ansid = bean.get(0).getQest().get(index).getQid();
							if (questionselect != null
									&& questionselect.size() != 0) {
								for (int i = 0; i < questionselect.size(); i++) {
									convertView = LayoutInflater.from(
											TestLibraryActivity.this).inflate(
											R.layout.checkboxs, null);
									box = (CheckBox) convertView
											.findViewById(R.id.ans_check);
									box.setText(questionselect.get(i).getAns());
								// Maps the option position to a tag letter, 0 to "A" through 25 to
								// "Z". checkBox() reads these tags to build the answer, and an
								// option at position 26 or later gets no tag.
								switch (i) {
								case 0:
									box.setTag("A");
									break;
								case 1:
									box.setTag("B");
									break;
								case 2:
									box.setTag("C");
									break;
								case 3:
									box.setTag("D");
									break;
								case 4:
									box.setTag("E");
									break;
								case 5:
									box.setTag("F");
									break;
								case 6:
									box.setTag("G");
									break;
								case 7:
									box.setTag("H");
									break;
								case 8:
									box.setTag("I");
									break;
								case 9:
									box.setTag("J");
									break;
								case 10:
									box.setTag("K");
									break;
								case 11:
									box.setTag("L");
									break;
								case 12:
									box.setTag("M");
									break;
								case 13:
									box.setTag("N");
									break;
								case 14:
									box.setTag("O");
									break;
								case 15:
									box.setTag("P");
									break;
								case 16:
									box.setTag("Q");
									break;
								case 17:
									box.setTag("R");
									break;
								case 18:
									box.setTag("S");
									break;
								case 19:
									box.setTag("T");
									break;
								case 20:
									box.setTag("U");
									break;
								case 21:
									box.setTag("V");
									break;
								case 22:
									box.setTag("W");
									break;
								case 23:
									box.setTag("X");
									break;
								case 24:
									box.setTag("Y");
									break;
								case 25:
									box.setTag("Z");
									break;
								default:
									break;
								}
									checkbox.add(box);
									// Inserting at i keeps the boxes in the same order as the
									// options and as the checkbox list.
									questionse.addView(convertView, i);
								}
							}
							// With a single question, the first question is also the last, so the
							// button switches to the submit label straight away.
							if (index == bean.get(0).getQest().size() - 1) {
								btn.setText("提    交");
							}
						}
						}
					} else {
						// On a non-success reply, its msg is shown as a toast and no question is
						// rendered.
						dialogs.cancel();
						Toast.makeText(getApplicationContext(), response.msg, Toast.LENGTH_SHORT)
								.show();
					}

				} catch (Exception e) {
					LogX.e(this, e.toString());
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dialogs.cancel();
				Toast.makeText(getApplicationContext(), "无法连接服务器，请重试！", Toast.LENGTH_SHORT)
						.show();
			}
		});

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Questionselect ques = new Questionselect();
				// checkBox() both checks that at least one option is ticked and fills ans, so it
				// must run before the answer is recorded.
				if(checkBox()) {
				// On the last question the answer is not appended here; ans() appends it itself
				// before sending.
				if (index == bean.get(0).getQest().size() - 1) {
					ans();
				} else {

					question.setText("");
					ques.setId(ansid);
					ques.setAns(ans);
					// For example, qid 7 with B and D ticked appends "7=B,D|".
					answers += (ansid + "=" + ans + "|");
					System.err.println(answers + "");
					questionse.removeAllViews();
					// The old boxes are removed from both the layout and the list; otherwise
					// checkBox() would also read the previous question's ticks.
					checkbox.clear();
					ans = "";
					index = index + 1;

					// Renders the next question in the same way as the initial fetch.
					if (bean.get(0).getQest().size() > index) {
						question.setText(index + 1 + "."
								+ bean.get(0).getQest().get(index)
										.getQuestion());

						questionselect = bean.get(0).getQest().get(index)
								.getQuestionselect();
						ansid = bean.get(0).getQest().get(index).getQid();
						if (questionselect != null
								&& questionselect.size() != 0) {
							for (int i = 0; i < questionselect.size(); i++) {
								convertView = LayoutInflater.from(
										TestLibraryActivity.this).inflate(
										R.layout.checkboxs, null);
								box = (CheckBox) convertView
										.findViewById(R.id.ans_check);
								box.setText(questionselect.get(i).getAns());

								switch (i) {
								case 0:
									box.setTag("A");
									break;
								case 1:
									box.setTag("B");
									break;
								case 2:
									box.setTag("C");
									break;
								case 3:
									box.setTag("D");
									break;
								case 4:
									box.setTag("E");
									break;
								case 5:
									box.setTag("F");
									break;
								case 6:
									box.setTag("G");
									break;
								case 7:
									box.setTag("H");
									break;
								case 8:
									box.setTag("I");
									break;
								case 9:
									box.setTag("J");
									break;
								case 10:
									box.setTag("K");
									break;
								case 11:
									box.setTag("L");
									break;
								case 12:
									box.setTag("M");
									break;
								case 13:
									box.setTag("N");
									break;
								case 14:
									box.setTag("O");
									break;
								case 15:
									box.setTag("P");
									break;
								case 16:
									box.setTag("Q");
									break;
								case 17:
									box.setTag("R");
									break;
								case 18:
									box.setTag("S");
									break;
								case 19:
									box.setTag("T");
									break;
								case 20:
									box.setTag("U");
									break;
								case 21:
									box.setTag("V");
									break;
								case 22:
									box.setTag("W");
									break;
								case 23:
									box.setTag("X");
									break;
								case 24:
									box.setTag("Y");
									break;
								case 25:
									box.setTag("Z");
									break;
								default:
									break;
								}
								checkbox.add(box);
								questionse.addView(convertView, i);
							}
						}
						// Reaching the final position turns the next button into the submit
						// button, so the following accepted click goes to ans().
						if (index == bean.get(0).getQest().size() - 1) {
							btn.setText("提    交");
						}
					}

				}
				}else{
					Toast.makeText(getApplicationContext(), "请为本题选择答案，否则无法进入下一题！", Toast.LENGTH_SHORT).show();
				}
			}

		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backdialog();
			}
		});
		
		begin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without the test's questions there is nothing to start.
				if (bean == null || bean.isEmpty()) {
					return;
				}
				// Shows the clock and the next button. Hiding begin prevents the clock from being
				// posted a second time.
				time.setVisibility(View.VISIBLE);
				btn.setVisibility(View.VISIBLE);
				begin.setVisibility(View.GONE);
				if (handler != null)  
	                handler.post(updateThread);  
			}
		});

		 
	}
	/**
	 * Counts the ticked boxes and appends each box's tag plus a comma to ans, then drops the final
	 * comma, so ticking A and C gives "A,C". When nothing is ticked, it returns false and leaves
	 * ans unchanged.
	 */
	private boolean  checkBox(){
		int k = 0;
		for (int i = 0; i < checkbox.size(); i++) {
				if (checkbox.get(i).isChecked()) {
					k+=1;
					ans += checkbox.get(i).getTag().toString() + ",";
				}
		}
		boolean b = false;
		if (k != 0) {
			int len = ans.length()-1;
			ans = ans.substring(0, len);
			b = true;
		} 
		return b;
	}
	/**
	 * Time-up dialog. It cannot be cancelled, so its only exit is submitting through ans(); its
	 * parameters are not read.
	 */
	protected void dialog(String catid,String userid,String answers) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setIcon(R.drawable.ic_launcher).setCancelable(false).setMessage("答题时间结束！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
            	   ans();
               }
           });
        builder.create().show();
    }
	/**
	 * Failed-submission dialog. It shows the server msg, or a default timeout text if msg is null
	 * or empty; confirm resubmits through ans() and cancel closes the activity.
	 */
	private void nextdialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示").setIcon(null).setCancelable(false)
				.setMessage(msg == null || msg.isEmpty() ? "请求超时，请重新提交！" : msg)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								ans();
							}
						})
				.setNeutralButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
								dialog.dismiss();
							}
						});
		builder.create().show();
	}

	/**
	 * Exit confirmation used by both the on-screen back button and the hardware back key;
	 * confirming stops the clock before finishing.
	 */
	private void backdialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示").setIcon(null).setCancelable(false)
				.setMessage("确定要退出本次测试？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								handler.removeCallbacks(updateThread); 
								finish();

							}
						})
				.setNeutralButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		builder.create().show();
	}
	/**
	 * Appends the current question's pair, cuts the trailing "|", stops the clock and sends
	 * everything in one request. For example, answers "7=B|" plus qid 8 with "A,C" becomes
	 * "7=B|8=A,C". On a failed reply, an exception or a network error, oldans is restored, so a
	 * retry from nextdialog appends the same pair once and not twice.
	 */
	public void ans(){
		oldans = answers;
		answers += (ansid + "=" + ans + "|");
		System.err.println(answers + "");
		int anlen = answers.length()-1;
			answers = answers.substring(0, anlen); 
			handler.removeCallbacks(updateThread);
		dialogs.show();
		dataGetter.getAnswer(catid,
	    		userid, answers , new Response.Listener<ProductRequstBean>() {

			@Override
			public void onResponse(ProductRequstBean response) {
				try {
					// On success, the response data replaces bean, and element 0 supplies the user
					// name, obtained score and total for the results screen before this screen
					// finishes.
					if(response.succ==1) {
						bean = response.getData();
						Intent i = new Intent();
						i.setClass(TestLibraryActivity.this,
							TestResultsActivity.class);

						i.putExtra("names",
								bean.get(0)
										.getUsername());
						i.putExtra("score_ends",
								bean.get(0)
										.getGetscore());
						i.putExtra("total_scores",
								bean.get(0)
										.getTotalnums());
						
						dialogs.cancel();
						startActivity(i);
						finish();
				    }else {
						answers = oldans;
						dialogs.cancel();
						nextdialog(response.msg);
					}
					
				} catch (Exception e) {
					answers = oldans;
				}
			}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						answers = oldans;
						dialogs.cancel();
						nextdialog("");
					}
				});
	}
	
	@Override
	protected void onDestroy() {
		// The clock stops with the screen, so no tick or time-up dialog outlives it.
		handler.removeCallbacks(updateThread);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			backdialog();
			// the confirmation dialog decides whether to leave
			return true;
		}
		return super.onKeyDown(keyCode, event);
	} 
	/**
	 * Stopwatch that keeps its state only in the two TextViews. Each run parses them, adds one
	 * second, writes them back zero-padded and reposts itself after 1000 ms.
	 */
	Runnable updateThread = new Runnable() {  
        public void run() {  
            //获得当前分钟数  
        	int Minute   = Integer.parseInt(minute.getText().toString());  
            //获得当前秒数  
        	int Second   = Integer.parseInt(second.getText().toString());  
            // Seconds run from 00 to 59. The tick after 59 moves to the next minute with second 00,
            // so the display goes 00:58, 00:59, 01:00.
            if(Second<59){  
                //秒数加1  
            	Second++;  
            }else if(Minute<60){  
                //分钟加1  
            	Minute++;  
            	Second = 0; 
            } else {
            	// Once the display passes 60:59, the count restarts at 01:00.
            	Minute = 1;  
            	Second = 0; 
            }
            if(Minute<10){  
                minute.setText("0"+Minute);  
            }else{  
                minute.setText(Minute+"");  
            }  
              
            if(Second<10){  
                second.setText("0"+Second);  
            }else{  
                second.setText(Second+"");  
            }  
            // The repost happens before the limit check, so the removeCallbacks below cancels this
            // same post when time is up.
            handler.postDelayed(updateThread, 1000);  
            // The exam time must parse as an integer. Values below 10 are compared with a leading
            // zero to match the padded minute, so "5" matches "05", while "15" matches "15"
            // directly. Time is up when the minute reaches this value, and second is then forced
            // to "00".
            int time =  Integer.parseInt(bean.get(0).getExamtime());
            if (time<10) {
	            if(minute.getText().toString().equals("0"+bean.get(0).getExamtime())){
	            	second.setText("00");
	                handler.removeCallbacks(updateThread);  
	                dialog(catid,userid,answers);
	            }
            } else {
            	 if(minute.getText().toString().equals(bean.get(0).getExamtime())){
            		 second.setText("00");
 	                handler.removeCallbacks(updateThread);  
 	                dialog(catid,userid,answers);
 	            }
            }
        }  
    };  
}
