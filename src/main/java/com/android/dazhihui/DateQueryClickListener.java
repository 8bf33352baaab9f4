/*
 * Checks the start and end date fields of a DateActivity before running its query. Either field
 * empty gives warning 0, a length other than eight in either gives warning 1, and a start later
 * than the end gives warning 2.
 */
package com.android.dazhihui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class DateQueryClickListener implements View.OnClickListener {
	
	final DateActivity activity;
	DateQueryClickListener(DateActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		if(activity.startText.getText().toString().length()==0 || activity.endText.getText().toString().length()==0){
			activity.showWarning(0);
		}else if(activity.startText.getText().toString().length()==8 && activity.endText.getText().toString().length()==8){
			// Plain string comparison; for equal-length digit strings this gives the same order as
			// comparing the numbers.
			if(activity.startText.getText().toString().compareTo(activity.endText.getText().toString())>0){
				activity.showWarning(2);
			}else{
				Intent intent; Bundle bundle;
				// Types 3055 and 3068 both run query with a fresh Intent and Bundle; any other
				// query type does nothing.
				switch(activity.queryType){
    			case 3055:
    				intent = new Intent();
    				bundle = new Bundle();
    				activity.query(intent, bundle);
    				break;
    			case 3068:
    				intent = new Intent();
    				bundle = new Bundle();
    				activity.query(intent, bundle);
    				break;
    			}
			}
		}else{
			activity.showWarning(1);
		}
	}
}
