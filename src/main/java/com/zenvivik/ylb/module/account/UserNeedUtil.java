/*
 * Gates account actions behind a fixed chain of prerequisites read from the UserInfo singleton:
 * logged in, then a mobile number on record, then identity verified, then a transaction password
 * set. Each isGoNeed method first calls the stage before it, then checks its own stage. It
 * launches the screen for the first unmet prerequisite and returns true, so a caller should go on
 * only on false. The bind-card variants pass their own screen name through to the realname and
 * password screens. isGoNeedFmFace stands apart: it picks between a plain face capture screen and
 * a liveness screen configured from a coded action list.
 */
package com.zenvivik.ylb.module.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.zenvivik.ylb.module.face.FaceDetectFragment;
import com.zenvivik.ylb.module.face.FaceLivenessFragment;
import com.zenvivik.ylb.ui.fragment.account.RealnameVerifyFragment;
import com.zenvivik.ylb.utils.UmengEventUtils;

import java.util.ArrayList;
import java.util.List;

public class UserNeedUtil {
	
	/**
	 * Used as the from argument when the realname check sends the user to the login screen.
	 */
	public static final String  TypeGoRealName = "TypeGoRealName";
	public static final String  TypeGoMobileBuquan = "TypeGoMobileBuquan";


	/**
	 * 
	 * @param context
	 * @return true表示需要登录
	 */
	public static boolean isGoNeedLogin(final    Context context,String  from,String websiteid){
		// Login state is read fresh from the UserInfo singleton on each call; the login screen is
		// launched here, so a true result means navigation has already started.
		if(!UserInfo.getInstance().isLogin()){
			LoginFragment.launch(context,from,websiteid);
			return true;
		}
		
		return false;
	}
	/**
	 * 
	 * @param context
	 * @param backData 传入一个登录后返回的
	 * @return true表示需要登录
	 */
	public static boolean isGoNeedLogin(final    Context context,Bundle backData,String  from,String websiteid){
		if(!UserInfo.getInstance().isLogin()){
			// Same check as the overload above, but backData is handed to the login screen along
			// with from and websiteid.
			LoginFragment.launch(context,backData,from,websiteid);
			return true;
		}
		
		return false;
	}


	/**
	 * 
	 * @param context
	 * @return true表示需要登录或补全手机号
	 */
	public static boolean isGoNeedMobileBuquan(final Context context){
		// websiteid is null here, and an unmet login stops the chain before the mobile is looked
		// at.
		if(isGoNeedLogin(context,TypeGoMobileBuquan,null)){
			return true;
		}
		// A null and an empty mobile both count as missing, and either opens the phone number
		// screen in its AuthMobileBuquan mode.
		if(TextUtils.isEmpty(UserInfo.getInstance().getMobile())){
			PhoneNumFragment.launch(context,"AuthMobileBuquan", null, null, null);
			return true;
		}
		return false;
	}
	/**
	 * 
	 * @param context
	 * @param requestData
	 */
	public static boolean isGoNeedRealName(final    Context context,String requestData,String  from,boolean iszhongjianjian){
		// Short-circuit order matters: login is checked first, and the mobile check runs only once
		// the user is logged in.
		if(isGoNeedLogin(context,TypeGoRealName,null)||isGoNeedMobileBuquan(context)){
			return true;
		}
		// A null overview bean counts as passed; only a loaded bean with isIdchecked false opens
		// verification, after logging a click event with the user id.
		if(UserInfo.getInstance().getUserInfoOverviewBean()!=null&&!UserInfo.getInstance().getUserInfoOverviewBean().isIdchecked()){
			UmengEventUtils.toRealNameClick(context, UserInfo.getInstance().getUserId());
			RealnameVerifyFragment.launch(context, requestData, from,iszhongjianjian);
			return true;
		}
		return false;
	}
	/**
	 * 
	 * @param context
	 * 
	 */
	public static boolean isGoNeedSetTransPsw(final    Context context){
		//实名认证-设置交易密码
		if(isGoNeedRealName(context,null,null,false)){
			return true;
		}
		// The overview bean may be null here, since isGoNeedRealName treats null as passed
		// and does not stop the flow; null is treated as passed here too.
		if(UserInfo.getInstance().getUserInfoOverviewBean()!=null&&!UserInfo.getInstance().getUserInfoOverviewBean().isTranspwdsetting()){
			//设置交易密码
			PswFragment.launch(context, UserInfo.getInstance().getMobile(),"","",false,"SetTransactonPsw","");
			return true;
		}
		return false;
	}
	/**
	 * 
	 * @param context
	 * 
	 */
	public static boolean isGoNeedSetTransPsw(final    Context context,String msg,String from_fm){
		//实名认证-设置交易密码
		if(isGoNeedRealName(context,null,null,false)){
			return true;
		}
		// Same as the one-argument overload, except that msg and from_fm are passed on to the
		// password screen.
		if(UserInfo.getInstance().getUserInfoOverviewBean()!=null&&!UserInfo.getInstance().getUserInfoOverviewBean().isTranspwdsetting()){
			PswFragment.launch(context, UserInfo.getInstance().getMobile(),"","",false,"SetTransactonPsw",msg,from_fm);
			return true;
		}
		return false;
	}
	/**
	 * 
	 * @param context
	 * 
	 */
	public static  boolean isGoNeedBangka(final    Context context){
		//实名认证-设置交易密码
		if(isGoNeedRealName(context,"BankMyListFragment",null,false)){
			return true;
		}
		// BankMyListFragment goes both as requestData to realname verification and to the password
		// screen, so either path carries the bind-card target along.
		if(UserInfo.getInstance().getUserInfoOverviewBean()!=null&&!UserInfo.getInstance().getUserInfoOverviewBean().isTranspwdsetting()){
			PswFragment.launch(context, UserInfo.getInstance().getMobile(),"","",false,"SetTransactonPsw","BankMyListFragment","");
			return true;
		}
		return false;
	}
	

	/**
	 * false 不需要绑卡
	 * @param context
	 */
	public static  boolean isGoNeedFmBangka(final 	Context context){
		//实名认证-设置交易密码
		if(isGoNeedRealName(context,"BankSelectPayListFragment",null,false)){
			return true;
		}
		// Same flow as isGoNeedBangka, with BankSelectPayListFragment as the target carried
		// through both screens.
		if(UserInfo.getInstance().getUserInfoOverviewBean()!=null&&!UserInfo.getInstance().getUserInfoOverviewBean().isTranspwdsetting()){
			PswFragment.launch(context, UserInfo.getInstance().getMobile(),"","",false,"SetTransactonPsw","BankSelectPayListFragment","");
			return true;
		}
		return false;
	}
	
	/**
	 * Every branch launches a face screen, so this always returns true.
	 */
	public static boolean isGoNeedFmFace(final      Context context,
			String name, 
			String idCard,
			String liveness_type,
			String banner,
			String from_fm){
		// A null or empty liveness_type, or the value 0, opens the plain face detect screen; any
		// other value is read as a list of liveness actions.
		if(!TextUtils.isEmpty(liveness_type)){
			if("0".equals(liveness_type)){						
				FaceDetectFragment.launch(context,
						name,
						idCard,
						banner, 
						from_fm);
			}else{
				List<LivenessTypeEnum> livenessList = new ArrayList<LivenessTypeEnum>();
				livenessList.clear();
				// Tokens are split on a literal pipe and are not trimmed one by one; for example
				// 1|3 gives [Eye, HeadUp], and a token outside 1 to 4 is skipped, so 5 alone gives
				// an empty list.
				String live_type[] = liveness_type.trim().split("\\|");
			
				for(int i =0;i<live_type.length;i++){
					if(live_type[i].equals("1")){
						livenessList.add(LivenessTypeEnum.Eye);
					}else if(live_type[i].equals("2")){
						livenessList.add(LivenessTypeEnum.HeadLeftOrRight);
					}else if(live_type[i].equals("3")){
						livenessList.add(LivenessTypeEnum.HeadUp);
					}else if(live_type[i].equals("4")){
						livenessList.add(LivenessTypeEnum.HeadDown);
					}
				}
				// The config is taken from the shared FaceSDKManager, changed with fixed
				// thresholds and written back before the liveness screen is launched.
				FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
				config.setLivenessTypeList(livenessList);
				config.setLivenessRandom(false);		
				config.setBlurnessValue(0.5f); 
				config.setBrightnessValue(40f); 
				config.setCropFaceValue(400);
				config.setHeadPitchValue(10);
				config.setHeadRollValue(10);
				config.setHeadYawValue(10);
				config.setMinFaceSize(200);
				config.setNotFaceValue(0.6f);
				config.setOcclusionValue(0.5f);
				config.setCheckFaceQuality(true);
				config.setFaceDecodeNumberOfThreads(2);
				
				config.setSound(false);	
				
				FaceSDKManager.getInstance().setFaceConfig(config);		
				
				// The raw liveness_type string is passed on as well, next to the parsed list
				// already set in the config.
				FaceLivenessFragment.launch(context,
						name,
						idCard,
						liveness_type,
						banner, 
						from_fm);
				} 
				return true;

		}else{
			FaceDetectFragment.launch(context,
					name,
					idCard,
					banner, 
					from_fm);
			return true;
		}
		
	}

}
