/*
 * Builds and at once shows an AlertDialog whose title, confirm-button label and message are picked
 * by a numeric dialog type. The message can be filled in from the extra arguments with
 * String.format. The context is cast to WindowsManager and kept as the owner. The positive button
 * goes through ConfirmPositiveListener to onConfirm and then to the owner's onConfirmed, while the
 * negative button only dismisses the dialog.
 */
package com.android.dazhihui;

import android.app.AlertDialog;
import android.content.Context;

import com.norvabex.dzh.R;

public final class ConfirmDialog {
	
	private WindowsManager owner;
	private String title;
	/**
	 * Default confirm label "确认" ("Confirm"); only some types, such as the cancel-order and
	 * transfer cases, replace it.
	 */
	private String buttonText = "确认";
	private String message;
	private boolean showCancelButton = true;
	private int dialogType;
	
	/**
	 * The dialog is built and shown inside the constructor, so creating an instance is enough to
	 * display it; a context that is not a WindowsManager throws ClassCastException at the cast
	 * below.
	 */
	public ConfirmDialog(Context owner, int dialogType, Object... args){
		super();
		this.owner = (WindowsManager)owner;
		this.dialogType = dialogType;
		switch(this.dialogType) {
    	case 1101:
    		title = "删除自选";
    		message = this.owner.getString(R.string.remove_free_stock_confirm);
	        break;
    	case 3005:
    		title = "删除账号";
    		message = this.owner.getString(R.string.remove_account_confirm);
	        break;
    	case 3054:
    		title = "委托撤单";
    		buttonText = "撤单";
    		message = this.owner.getString(R.string.canceltable_confirm);
    	    break;
    	case 3065:
    		title = "基金撤单提示";
    		buttonText = "撤单";
    		message = this.owner.getString(R.string.fund_canceltable_confirm);
    	    break;
    	case 3074:
    		title = "银行转证券";
    		buttonText = "转账";
    		message = this.owner.getString(R.string.transfer_confirm);
	        break;
    	case 3075:
    		title = "证券转银行";
    		buttonText = "转账";
    		message = this.owner.getString(R.string.transfer_confirm);
	        break;
    	case 3076:
    		title = "认购提示";
    		message = this.owner.getString(R.string.fund_rengou_confirm);
	        break;
    	case 3077:
    		title = "申购提示";
    		message = this.owner.getString(R.string.fund_shengou_confirm);
    		break;
    	case 3078:
    		title = "赎回提示";
    		message = this.owner.getString(R.string.fund_atone_confirm);
	        break;
    	case 3079:
    		title = "场内申购提示";
    		message = this.owner.getString(R.string.fund_i_shengou_confirm);
    		break;
    	case 3080:
    		title = "场内赎回提示";
    		message = this.owner.getString(R.string.fund_i_atone_confirm);
	        break;
    	case 3081:
    		title = "场内认购提示";
    		message = this.owner.getString(R.string.fund_i_rengou_confirm);
	        break;
    	case 3084:
    		title = "分红方式提示";
    		message = this.owner.getString(R.string.fund_fenhong_confirm);
	        break;
    	case 3085:
    		title = "基金转换提示";
    		message = this.owner.getString(R.string.fund_transfer_confirm);
	        break;
    	case 3089:
    		title = "权证行权";
    		buttonText = "行权";
    		message = this.owner.getString(R.string.warrant_confirm);
	        break;
    	case 3090:
    		title = "资金归集";
    		buttonText = "归集";
    		message = this.owner.getString(R.string.transfer_confirm);
	        break;
    	case 3091:
    		title = "资金调拨";
    		buttonText = "调拨";
    		message = this.owner.getString(R.string.transfer_confirm);
	        break;
    	// An unknown type leaves title and message null, so the dialog shows with no title or
    	// message and the default button label.
    	default:
    		break;
		}
    	// With varargs, args is an empty array when no extras are passed, so format still runs;
    	// e.g. a message containing %s with args {"600000"} shows 600000 in its place.
    	if(args != null && message != null){//格式化消息
    			message = String.format(message, args);//以格式化字符串%格式化字串并返回格式化
    	}
		AlertDialog.Builder build = new AlertDialog.Builder(this.owner)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(buttonText, new ConfirmPositiveListener(this));
		// With the cancel button the back key can still cancel; without it the dialog is made
		// non-cancelable so only the confirm button closes it.
		if(showCancelButton){
			build.setNegativeButton("取消",  new ConfirmNegativeListener(this));
		}else{
			build.setCancelable(false);
		}
		build.show();
	}
	
	/**
	 * Reached from ConfirmPositiveListener when the positive button is pressed.
	 */
	protected final void onConfirm() {
		owner.onConfirmed();
	}
}
