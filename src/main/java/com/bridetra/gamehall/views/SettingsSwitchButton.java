/*
 * Horizontal layout that inflates a switch layout into itself and shows an on or off icon for a
 * checked flag, starting off; each setChecked call stores the flag and updates the icon.
 */
package com.bridetra.gamehall.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridetra.gamehall.R;

public class SettingsSwitchButton extends LinearLayout {  
 
	private ImageView icon;  
 
    private boolean checked;  

    /**
     * Both constructors inflate the layout and find the icon. setChecked relies on
     * icon being set.
     */
    public SettingsSwitchButton(Context context) {  
       this(context, null);  
    }  
  
    public SettingsSwitchButton(Context context, AttributeSet attrs) {  
       super(context, attrs);  
       LayoutInflater inflater = (LayoutInflater) context.getSystemService(  
              Context.LAYOUT_INFLATER_SERVICE);  
       // Inflating with this as root adds the layout's views as children, so findViewById below
       // can reach the icon.
       inflater.inflate(R.layout.settings_switch_button, this);  
  
       this.icon = (ImageView) findViewById(R.id.switch_icon);  
       this.checked = false;  
  
       updateIcon();  
    }  

    public void setChecked(boolean checked){  
       this.checked = checked;  
       updateIcon();  
    }  
  
    /**
     * Sets the image from checked alone, so repeated calls with the same flag change nothing.
     */
    private void updateIcon(){  
       if(this.checked){  
           icon.setImageResource(R.drawable.ic_switch_on);  
       }  
       else{  
           icon.setImageResource(R.drawable.ic_switch_off);  
       }  
    }  
}
