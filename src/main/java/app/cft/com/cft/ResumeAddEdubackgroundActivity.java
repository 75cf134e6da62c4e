/*
 * Lets the user add a new education entry to a resume or edit an existing one, then either close
 * the screen or go on to the work-experience screen. onCreate binds the views. If an
 * EducationSeleteBean arrives in the intent, it switches to edit mode and copies the bean's values
 * into both the widgets and the string fields. initMenu builds a full-screen popup whose list is
 * filled from a server request for education levels, and picking a row sets eduid. Date dialogs
 * fill starttime or endtime depending on the sore flag. The save button and the next row both
 * validate the fields, then post to the update endpoint in edit mode or the add endpoint
 * otherwise, and xorf decides what happens on success.
 */
package app.cft.com.cft;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cft.com.adapter.EducationlistAdapter;
import app.cft.com.base.BaseActivity;
import app.cft.com.bean.EducationBean;
import app.cft.com.bean.EducationHeadBean;
import app.cft.com.bean.EducationSeleteBean;
import app.cft.com.bean.LoginBean;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 简历添加教育背景
 */
public class ResumeAddEdubackgroundActivity extends BaseActivity implements View.OnClickListener{
	private PopupWindow menu;
	private ImageView personaddeduback;
	private RelativeLayout addedustarttime,addeduendtime,resaddeduedu,resumeaddedunext_layout;
	private Button persaddedusavebtn;
	private LayoutInflater inflater;
	private ListView educatepopulistview;
	private View layout;
	private EducationlistAdapter adapter;
	private EditText addeduschooltimeedit,addeduprofessionaltimeedit,addedubewriteedit;
	private TextView addedustarttimetext,addeduendtimetext,resaddeduedutext;
	/**
	 * Education levels from the server; null until edurequestSerivce succeeds, and read by
	 * position when a popup row is tapped.
	 */
	private ArrayList<EducationBean> arrayList;
	private EducationSeleteBean eduseletebean;
	/**
	 * Form values sent to the server: eduid is the chosen education level's id, eid is the id of
	 * the entry being edited, and starttime and endtime hold yyyy-MM-dd strings from the date
	 * picker or the incoming bean.
	 */
	private String educ,eduid,eid,starttime,endtime,school,professional,bewrite;
	//也可以用一个Calendar类，创建一个实例，c就是calendar  
	private boolean iswritedate = true;
	/**
	 * One calendar is shared by both date pickers, so either dialog opens on the last date chosen
	 * in either one.
	 */
	private Calendar c = Calendar.getInstance();
	/**
	 * Paths appended to Cftconstants.PREFIX: the education-level list, adding an entry, and
	 * updating one.
	 */
	private String URLEDU = "cftcomponyjob/cfteducation";
	private String URLADD = "cftresume/ADDcftresumeedu";
	private String URLUPDATE = "cftresume/updatecftresumeedu";
	/**
	 * Decides which date the next picker result fills: true for the start time, false for the end
	 * time; set just before show() is called.
	 */
	private boolean sore = true;
	private boolean xorf = true; //true 回馈 false 下一步
	/**
	 * True in edit mode (a bean was passed in), which routes saves to the update endpoint with
	 * eid; false routes them to the add endpoint.
	 */
	private boolean ishave = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_addedubackground);
		findViewById();
		// The extra may be absent; then the form starts empty and a new entry is created on save.
		eduseletebean = (EducationSeleteBean) getIntent().getSerializableExtra("resumeedubean");
		if (eduseletebean == null) {
			Log.v("text","么偶有数据");
			ishave = false;
		}else {
			ishave = true;
			eid = eduseletebean.getId();
			Log.v("text","bean有数据"+eid);
			//如果有的话就把bean填入到相应控件里
			init(eduseletebean);
		}
		// Built after findViewById because the popup's item listener writes to resaddeduedutext;
		// it also starts the education-level request.
		initMenu();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personaddeduback:
			finish();
			break;
			// 保存
		case R.id.persaddedusavebtn:
			// The text fields are read at click time, while the date and education-level values
			// come from fields set by the pickers or by init.
			school = addeduschooltimeedit.getText().toString().trim();
			professional = addeduprofessionaltimeedit.getText().toString().trim();
			bewrite = addedubewriteedit.getText().toString().trim();
			// All six values are required; for example, an empty description or an end date never
			// picked stops here with a toast and sends nothing.
			if (school.equals("") || eduid==null|| starttime==null||endtime==null
					||professional.equals("")||bewrite.equals("")) {
				ToastUtils.showShort("请填写完整信息");
				return;
			}
			xorf = true;
			if (ishave) {
				updaterequestSerivce(xorf);
			}else {
				addrequestSerivce(xorf);
			}
						
			break;
			// 开始时间
		case R.id.addedustarttime:
			sore = true;	
			show();
			break;
			// 结束时间
		case R.id.addeduendtime:
			sore = false;
			show();
			break;
		case R.id.resaddeduedu:
			showpopu();
			break;
		case R.id.resumeaddedunext_layout:
			// Same validation as the save button, but a successful request opens
			// ResumeWorkexpActivity and finishes this screen.
			school = addeduschooltimeedit.getText().toString().trim();
			professional = addeduprofessionaltimeedit.getText().toString().trim();
			bewrite = addedubewriteedit.getText().toString().trim();
			if (school.equals("") || eduid==null|| starttime==null||endtime==null
					||professional.equals("")||bewrite.equals("")) {
				ToastUtils.showShort("请填写完整信息");
				return;
			}
			xorf = false;
			if (ishave) {
				updaterequestSerivce(xorf);
			}else {
				addrequestSerivce(xorf);
			}
			break;
		default:
			break;
		}
	}
	
	
	

	@Override
	public void requestSerivce() {
		
	}
	// xorf是区分回馈保存还是跳转下一步，ture 是回馈保存，false是下一步（工作经验）
		public void updaterequestSerivce(final boolean xorf) {
			// Posts the edited values; the response is passed through Deletenull.delet before Gson
			// parses it into a LoginBean whose status decides the outcome.
			HttpCilent.post(Cftconstants.PREFIX+URLUPDATE, updateparams(),new AsyncHttpResponseHandler() {
				public void onSuccess(String content) {
					super.onSuccess(content);
					ResumeAddEdubackgroundActivity.this.dismissLoadingDialog();
					Log.v("text","content    "+content);
					Gson gson = new Gson();
					//数据解析
					LoginBean beans = gson.fromJson(Deletenull.delet(content),
							LoginBean.class);
					ResumeAddEdubackgroundActivity.this.dismissLoadingDialog();
					// Only status 200 counts as saved; any other status leaves the screen open so
					// the user can retry.
					if (beans.getStatus() == 200) {
						ToastUtils.showShort("保存成功");
						// The xorf parameter, captured as final, chooses between closing this
						// screen and replacing it with the work-experience screen.
						if (xorf) {
							finish();
						}else {
							Intent intent = new Intent(ResumeAddEdubackgroundActivity.this,ResumeWorkexpActivity.class);
							ResumeAddEdubackgroundActivity.this.startActivity(intent);
							finish();
						}
						
					} else {
						ToastUtils.showShort("保存失败");
						Log.v("text","没有数据");
					}
				}

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					Log.v("text","error    "+error.toString());
					ResumeAddEdubackgroundActivity.this.dismissLoadingDialog();
					ToastUtils.showShort("网络连接异常");
				}
			});
		}

		/**
		 * Body for the update call; id identifies the existing entry, and the other keys match
		 * addparams.
		 */
		private RequestParams updateparams() {
			RequestParams params = new RequestParams();
			Log.v("text","eid   "+eid+"   "+starttime+"   "+endtime);
			params.put("id", eid);
			params.put("school",school);
			params.put("go_time",starttime);
			params.put("leave_time",endtime);
			params.put("edu",eduid);
			params.put("professional",professional);
			params.put("bewrite",bewrite);
			return params;
		}
		
		// xorf是区分回馈保存还是跳转下一步，ture 是回馈保存，false是下一步（工作经验）
		public void addrequestSerivce(final boolean xorf) {
			// Same flow as updaterequestSerivce, but against the add endpoint, with the user and
			// resume ids instead of an entry id.
			HttpCilent.post(Cftconstants.PREFIX+URLADD, addparams(),new AsyncHttpResponseHandler() {
				public void onSuccess(String content) {
					super.onSuccess(content);
					ResumeAddEdubackgroundActivity.this.dismissLoadingDialog();
					Log.v("text","content    "+content);
					Gson gson = new Gson();
					//数据解析
					LoginBean beans = gson.fromJson(Deletenull.delet(content),
							LoginBean.class);
					ResumeAddEdubackgroundActivity.this.dismissLoadingDialog();
					if (beans.getStatus() == 200) {
						ToastUtils.showShort("保存成功");
						if (xorf) {
							finish();
						}else {
							Intent intent = new Intent(ResumeAddEdubackgroundActivity.this,ResumeWorkexpActivity.class);
							ResumeAddEdubackgroundActivity.this.startActivity(intent);
							finish();
						}
						
					} else {
						ToastUtils.showShort("添加失败");
						Log.v("text","没有数据");
					}
				}

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					Log.v("text","error    "+error.toString());
					ResumeAddEdubackgroundActivity.this.dismissLoadingDialog();
					ToastUtils.showShort("网络连接异常");
				}
			});
		}

		private RequestParams addparams() {
			// uid and rid come from stored preferences and are null if they were never saved; they
			// tie the new entry to the user's resume.
			SharedPreferences sp = Until.getSharedPreferences(this);
			String uid = sp.getString(Cftconstants.UID, null);
			String rid = sp.getString(Cftconstants.RID,null);
			RequestParams params = new RequestParams();
			Log.v("text","eduid   "+eduid+"   rid   "+rid);
			params.put("uid", uid);
			params.put("rid", rid);
			params.put("school",school);
			params.put("go_time",starttime);
			params.put("leave_time",endtime);
			params.put("edu",eduid);
			params.put("professional",professional);
			params.put("bewrite",bewrite);
			return params;
		}
	
	
		//基本控件声明
			@Override
			public void findViewById() {
				// Binds each widget and registers this activity as the click listener for the back
				// icon, the save button, both date rows, the education row and the next row.
				personaddeduback = (ImageView) findViewById(R.id.personaddeduback);
				personaddeduback.setOnClickListener(this);
				persaddedusavebtn = (Button) findViewById(R.id.persaddedusavebtn);
				addedustarttime = (RelativeLayout) findViewById(R.id.addedustarttime);	
				resaddeduedu = (RelativeLayout) findViewById(R.id.resaddeduedu);
				addeduendtime = (RelativeLayout) findViewById(R.id.addeduendtime);	
				resumeaddedunext_layout = (RelativeLayout) findViewById(R.id.resumeaddedunext_layout);
				resumeaddedunext_layout.setOnClickListener(this);
				addeduendtime.setOnClickListener(this);
				addedustarttime.setOnClickListener(this);
				resaddeduedu.setOnClickListener(this);
				persaddedusavebtn.setOnClickListener(this);
				
				addeduprofessionaltimeedit = (EditText) findViewById(R.id.addeduprofessionaltimeedit);
				addeduschooltimeedit = (EditText) findViewById(R.id.addeduschooltimeedit);
				
				addedustarttimetext = (TextView) findViewById(R.id.addedustarttimetext);
				addeduendtimetext = (TextView) findViewById(R.id.addeduendtimetext);
				resaddeduedutext = (TextView) findViewById(R.id.resaddeduedutext);
				
				addedubewriteedit = (EditText) findViewById(R.id.addedubewriteedit);
				
			}
			
			
			private void initMenu(){
				 inflater =
	                        (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE); 
				  layout = inflater.inflate(R.layout.educationpopu,
	                    null); //educationpopu是弹出窗口里含有ListView控件的布局
	            // Full-screen popup; the setFocusable calls below let its content receive the back
	            // key handled by the key listener.
	            menu = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
	                   ViewGroup.LayoutParams.MATCH_PARENT);
	            
	            menu.setTouchable(true);
	            menu.setOutsideTouchable(true);
	            layout.setFocusableInTouchMode(true);
	            menu.getContentView().setFocusableInTouchMode(true); 
	            menu.getContentView().setFocusable(true);
	            // Disabling clipping lets the window be positioned outside the screen bounds, as
	            // the offset passed in showpopu may require.
	            menu.setClippingEnabled(false);    
	            menu.setFocusable(true); 
	            // Consumes the back key to close only the popup; other keys return false and pass
	            // on.
	            layout.setOnKeyListener(new View.OnKeyListener() {
					
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) 
						{  
						    menu.dismiss();//返回键关闭弹出窗口
						    return true;  
						}  
						return false;

					}
				});  
	            educatepopulistview = (ListView) layout.findViewById(R.id.educatepopulistview);
	            //返回的点击事件
	           RelativeLayout educationpopubacklayout = (RelativeLayout) layout.findViewById(R.id.educationpopubacklayout);
	           educationpopubacklayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					menu.dismiss();
				}
			});
	            //连接网络，获取学历
	            edurequestSerivce();
	            educatepopulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long itemId) {
						Log.v("text","int  "+position);
						// position indexes arrayList directly, matching the adapter built from the
						// same list.
						educ = arrayList.get(position).getEducation();
						eduid = arrayList.get(position).getId();
						resaddeduedutext.setText(educ);
						menu.dismiss();
						
					}	
				});
			}
			
			
			private void showpopu() {
				Rect frame = new Rect();
		         // frame.top of the visible display frame gives the status bar height, which is
		         // used as the vertical offset when showing the popup.
		         getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		         int statusBarHeight = frame.top;
				menu.showAtLocation(findViewById(R.id.resuaddedubackmain),
	                    Gravity.RIGHT|Gravity.BOTTOM, 0, -statusBarHeight);
			} 
			
			
			
			public void edurequestSerivce() {
				// Sends an empty body; the data list of the parsed EducationHeadBean backs the
				// popup's ListView.
				HttpCilent.post(Cftconstants.PREFIX+URLEDU, paramsselete(),new AsyncHttpResponseHandler() {
					public void onSuccess(String content) {
						super.onSuccess(content);
						ResumeAddEdubackgroundActivity.this.dismissLoadingDialog();
						Log.v("text","content    "+content);
						Gson gson = new Gson();
						
						//数据解析
						EducationHeadBean beans = gson.fromJson(Deletenull.delet(content),
								EducationHeadBean.class);
						ResumeAddEdubackgroundActivity.this.dismissLoadingDialog();
						// On a non-200 status only a log is written, so the popup list is left
						// without an adapter.
						if (beans.getStatus() == 200) {
							Log.v("text","有数据"+beans.getData().size());
							arrayList = new ArrayList<EducationBean>();
							// The empty list created above is replaced at once by the server's
							// list.
							arrayList = beans.getData();

							//给adapter添加数据，显示到控件
							adapter = new EducationlistAdapter(arrayList,ResumeAddEdubackgroundActivity.this	);
							educatepopulistview.setAdapter(adapter);		
						} else {
							Log.v("text","没有数据");
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						Log.v("text","error    "+error.toString());
						ResumeAddEdubackgroundActivity.this.dismissLoadingDialog();
						ToastUtils.showShort("网络连接异常");
					}
				});
			}

			/**
			 * No parameters are needed for the education-level list.
			 */
			private RequestParams paramsselete() {
				RequestParams params = new RequestParams();
				return params;
			}
			//////////////// 开始时间和结束时间的点击效果//////////////////////////////
			public void show()
			{
				// Opens on the date currently held in c, and the chosen date goes to listener.
				new DatePickerDialog(
						//context
				ResumeAddEdubackgroundActivity.this,
				//回调
				listener, 
				//年月日
				c.get(Calendar.YEAR), 
				c.get(Calendar.MONTH), 
				c.get(Calendar.DAY_OF_MONTH)).show();
			}
			DatePickerDialog.OnDateSetListener listener=new DatePickerDialog.OnDateSetListener() {
				
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					//set到c这个日历中
					c.set(Calendar.YEAR,year);
					// monthOfYear is zero-based, like Calendar.MONTH, so it is stored unchanged;
					// for example, the third month arrives as 2 and is formatted back as 03.
					c.set(Calendar.MONTH,monthOfYear);
					c.set(Calendar.DAY_OF_MONTH,dayOfMonth);
					updateDate();
				}
			};
			private void updateDate()
			{
				//c转成date，然后转成给定格式的字符串
				SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
				String date=simpleDateFormat.format(c.getTime());
				// iswritedate is never changed, so this branch is always taken.
				if(iswritedate){
					Log.v("text","选择为true"+date);
					// sore was set by the row that opened the dialog, so the date goes into
					// starttime or endtime and the matching label.
					if (sore) {
						starttime = date;
						addedustarttimetext.setText(date);
					}else {
						endtime = date;
						addeduendtimetext.setText(date);
					}
					
				}else{
					Log.v("text","选择为true");
				}

			}
			
			/**
			 * Copies the bean into both the widgets and the fields, so saving without touching
			 * anything still passes validation with the stored values.
			 */
			private void init(EducationSeleteBean bean) {
				addedustarttimetext.setText(bean.getGo_time());
				addeduendtimetext.setText(bean.getLeave_time());
				resaddeduedutext.setText(bean.getEducation());
				addeduprofessionaltimeedit.setText(bean.getProfessional());
				addeduschooltimeedit.setText(bean.getSchool());
				addedubewriteedit.setText(bean.getBewrite());
				school = bean.getSchool();
				starttime = bean.getGo_time();
				endtime = bean.getLeave_time();
				professional = bean.getProfessional();
				bewrite = bean.getBewrite();
				// eduid takes the level id from getEdu while the label shows getEducation, so the
				// level is kept without reopening the popup.
				eduid = bean.getEdu();
			}
}
