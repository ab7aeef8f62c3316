/*
 * A bottom-sheet dialog that hosts a RoundProgressBar recording control and hands the finished
 * recording's file path and duration to a SoundPickListener before closing. The window, the views
 * and the touch handling are all set up in the constructor, so the dialog can be shown right after
 * it is built. Releasing a touch above the sound panel closes it without reporting anything.
 */
package com.zalreto.tandou.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.view.RoundProgressBar;

public class SoundDialog extends Dialog{
    private RoundProgressBar progressBar;
    private ImageView soundIcon;
    private TextView timeInfoView;
    private TextView timeView;
    private View contentView;
    private SoundPickListener listener;

    public SoundDialog(Activity context,SoundPickListener listener){
        super(context, R.style.gift_dialog);
        this.listener=listener;
        // The window is available from the Dialog constructor, so its size, gravity and animation
        // are set before the content.
        Window dialogWindow=getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);

        // Inflated with a null root; the window layout set above decides the sheet's size.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_sound, null);
        progressBar = (RoundProgressBar) contentView.findViewById(R.id.rpb_sounds);
        soundIcon = (ImageView) contentView.findViewById(R.id.iv_sounds);
        timeInfoView = (TextView) contentView.findViewById(R.id.tv_time_info);
        timeView = (TextView) contentView.findViewById(R.id.tv_time);


        // The bar is given the time-info, time and icon views along with the finish callback.
        progressBar.setup(new RoundProgressBar.OnRecordFinishListener() {
            @Override
            public void onRecordFinish(String filePath,int duration) {
                // With no listener, a finished recording still closes the dialog.
                if(listener!=null){
                    listener.onSoundPicked(filePath,duration);
                }

                dismiss();
            }
        },timeInfoView, timeView, soundIcon);
        setContentView(contentView);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // a tap above the sound panel closes the dialog
                View layout = contentView.findViewById(R.id.rl_sounds);
                // Both values are in contentView coordinates; for example, with the panel's top at
                // 300, a release at y 120 closes the dialog and a release at y 450 does not.
                int height = layout.getTop();
                int y = (int) event.getY();
                if(event.getAction() == MotionEvent.ACTION_UP){
                    if (y<height){
                        dismiss();
                    }
                }
                // Returning true for every event keeps the gesture, so the ACTION_UP is delivered
                // here.
                return true;
            }
        });
    }


    public interface SoundPickListener{
        public void onSoundPicked(String filePath,int duration);
    }
}
