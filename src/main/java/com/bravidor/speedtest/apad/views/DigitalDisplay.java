/*
 * Shows a network speed as four digit images, with at most one of three decimal-point images and
 * one of three unit images. displaySpeedValue passes the float to SpeedUtil.getFormatData, and the
 * resulting DisplayEntity drives the rest. Its unit selects the unit image, its suffixNum selects
 * the visible dot, and its value string has all non-digits removed before being parsed and split
 * into digits. The digit drawables are looked up at runtime by the name "text_digit_" plus the
 * digit. Only the AttributeSet constructor inflates the layout, finds the child views and sets
 * them to the default reading.
 */
package com.bravidor.speedtest.apad.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravidor.speedtest.apad.R;
import com.bravidor.speedtest.apad.bean.DisplayEntity;
import com.bravidor.speedtest.apad.dao.CommonPreferenceDao;
import com.bravidor.speedtest.apad.exception.ErrorCode;
import com.bravidor.speedtest.apad.exception.ServiceException;
import com.bravidor.speedtest.apad.util.SpeedUtil;

import java.util.regex.Pattern;

public class DigitalDisplay extends LinearLayout{
	private ImageView qianWei,baiWei,shiWei,geWei;//千,百,十,个位
	private ImageView firstDot,secondDot,thirdDot;//1,2,3级小数点
	private ImageView unit_kb_s,unit_mb_s,unit_i18n;//kb/s,mb/s,mbps
	private View rootView;
	private Context mContext;
	private Resources mResources;
	private String pkgName;
	private CommonPreferenceDao dao;
	public enum Unit{
		kb,mb,mbps
	};
	
	public DigitalDisplay(Context context) {
		super(context);
		this.mContext = context;
		mResources = mContext.getResources();
		pkgName = mContext.getPackageName();
	}
	
	public DigitalDisplay(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		dao = new CommonPreferenceDao(mContext);
		mResources = mContext.getResources();
		pkgName = mContext.getPackageName();
		// Because attachToRoot is true, inflate returns this layout itself, so rootView is this
		// view and init can find the child views through it.
		this.rootView = LayoutInflater.from(mContext).inflate(R.layout.digit_diasplay,this, true);
		this.init();
	}
	/**
	 * 初始话布局中的组件
	 */
	private void init() {
		qianWei = (ImageView) this.rootView.findViewById(R.id.qianwei);
		baiWei = (ImageView) this.rootView.findViewById(R.id.baiwei);
		shiWei = (ImageView) this.rootView.findViewById(R.id.shiwei);
		geWei = (ImageView) this.rootView.findViewById(R.id.gewei);
		firstDot = (ImageView)this.rootView.findViewById(R.id.first_dot);
		secondDot = (ImageView)this.rootView.findViewById(R.id.second_dot);
		thirdDot = (ImageView)this.rootView.findViewById(R.id.third_dot);
		unit_kb_s =  (ImageView)this.rootView.findViewById(R.id.unit_kb_s);
		unit_mb_s =  (ImageView)this.rootView.findViewById(R.id.unit_mb_s);
		unit_i18n = (ImageView) this.rootView.findViewById(R.id.unit_i18n);
		resetDisply();
	}
	/**
	 * 不在计算测速时或测速结束后，恢复默认状态的方法
	 */
	public void resetDisply() {
		// The default reading is 0000 with every dot hidden and the kb/s unit shown.
		displayData(0);
		setDot(4);
		setUnit(Unit.kb);
	}
	/**
	 * 根据float 类型的speed，设置数据
	 * @param speed 网速
	 */
	public void displaySpeedValue(float speed) {
		DisplayEntity entity = SpeedUtil.getFormatData(speed);
		// When there is no entity, the method only logs and returns, so the previous reading stays
		// on screen.
		if (entity == null) {
			Log.e("displaySpeedValue", "entity is null");
			return;
		}
		
		switch (entity.unit) {
		case kb:
			setUnit(Unit.kb);
			setDot(entity.suffixNum);
			setSpeed(entity.value);
			break;
		case mb:
			setUnit(Unit.mb);
			setDot(entity.suffixNum);
			setSpeed(entity.value);
			break;
		// An mbps entity changes nothing, so the display keeps its previous digits, dot and unit.
		case mbps:
			break;
		default:
			break;
		}
	}
	/**
	 * 设置小数点显示的位置
	 * @param suffixNum 控制显示哪一个小数点，其他值全部隐藏
	 */
	private void setDot(int suffixNum) {
		// The dots are counted from the opposite end: 1 shows thirdDot, 2 shows secondDot and 3
		// shows firstDot. A value of 4, or any other value, hides all three dots.
		switch (suffixNum) {
		
		case 1:
			thirdDot.setVisibility(View.VISIBLE);
			secondDot.setVisibility(View.GONE);
			firstDot.setVisibility(View.GONE);
			break;
			
		case 2:
			firstDot.setVisibility(View.GONE);
			secondDot.setVisibility(View.VISIBLE);
			thirdDot.setVisibility(View.GONE);
			break;
			
		case 3:
			firstDot.setVisibility(View.VISIBLE);
			secondDot.setVisibility(View.GONE);
			thirdDot.setVisibility(View.GONE);
			break;
		case 4:
			firstDot.setVisibility(View.GONE);
			secondDot.setVisibility(View.GONE);
			thirdDot.setVisibility(View.GONE);
			break;				
		default:
			firstDot.setVisibility(View.GONE);
			secondDot.setVisibility(View.GONE);
			thirdDot.setVisibility(View.GONE);
			break;
		}
	}
	/**
	 * 设置单位显示
	 * @param unit 显示的单位
	 */
	private void setUnit(Unit unit) {
		switch (unit) {
		case kb:
			unit_kb_s.setVisibility(View.VISIBLE);
			// The unused unit images are set to INVISIBLE rather than GONE, so they keep their
			// space and the layout does not shift when the unit changes.
			unit_mb_s.setVisibility(View.INVISIBLE);
			unit_i18n.setVisibility(View.INVISIBLE);
			break;

		case mb:
			unit_kb_s.setVisibility(View.INVISIBLE);
			unit_mb_s.setVisibility(View.VISIBLE);
			unit_i18n.setVisibility(View.INVISIBLE);
			break;
		case mbps:
			unit_kb_s.setVisibility(View.INVISIBLE);
			unit_mb_s.setVisibility(View.INVISIBLE);
			unit_i18n.setVisibility(View.VISIBLE);
			break;
		default:
			throw new ServiceException(
					ErrorCode.ILLEGAL_UNIT,
					"The Unit should be assigned by com.bravidor.speedtest.apad.views.DigitalDisplay.Unit !");
		}
	}
	
	// 去掉格式化速度中的非数字字符，按四位数字显示
	private void setSpeed(String formatSpeed) {
		// For example, "12.34" becomes "1234" and then the int 1234. If the string has no digits
		// left, parseInt throws NumberFormatException.
		String regEx="[^0-9]";  
        Pattern p = Pattern.compile(regEx);  
        String dataStr = p.matcher(formatSpeed).replaceAll("").trim();
        int data = Integer.parseInt(dataStr);
        displayData(data);
	}
	
	private void displayData(int data) {
		// The number is split into decimal digits, for example 1234 gives 1234/1000=1,
		// 1234/100%10=2, 1234%100/10=3 and 1234%10=4. A value of 11000 or more makes the thousands
		// digit 11 or larger, which getDigitNum rejects.
		qianWei.setImageResource(getDigitNum(data / 1000));
		baiWei.setImageResource(getDigitNum(data / 100 % 10));
		shiWei.setImageResource(getDigitNum(data % 100 / 10));
		geWei.setImageResource(getDigitNum(data % 10));
	}
	
	private int getDigitNum(int number) {
		// Values from 0 through 10 are accepted, and any other value throws ServiceException.
		if(number <0 || number >10){
			throw new ServiceException(ErrorCode.ILLEGAL_NUMBER,"the number is illegal number! please check ");
		}		
		// getIdentifier returns 0 when no drawable with this name exists in the package.
		return mResources.getIdentifier("text_digit_"+number, "drawable", pkgName);
	}
}
