/*
 * Lets the user pick one of six forced screen-orientation modes, and tapping the active mode again
 * switches it to "CLEAR". Each choice is written to the "ROTATION" preference through
 * AutoWakeLock, "SERVICE" is set to "True", and OrientLockerService is started. The check marks
 * are always redrawn from the stored "ROTATION" value by rotationCheck, on resume, after a
 * configuration change and after each tap. Re-inflating the portrait or landscape layout replaces
 * the buttons, so popupDetailAppScreen has to bind them again. The stop button stops the service,
 * sets "SERVICE" to "False" and closes the popup.
 */
package com.renratro.sensornearcover;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.renratro.sensornearcover.service.OrientLockerService;
import com.renratro.sensornearcover.vo.AutoWakeLock;

public class PopupRotation extends Activity {
    
    /**
     * One Intent is used for both starting and stopping the service. It is built in onCreate, so
     * if anything fails before that line, it stays null.
     */
    private Intent intentService;
    
    /**
     * These six fields are reassigned every time popupDetailAppScreen runs, because each
     * setContentView call replaces the views they point to.
     */
    private Button seven_btn_service;
    private Button eight_btn_service;
    private Button nine_btn_service;
    private Button ten_btn_service;
    private Button elev_btn_service;
    private Button fourty_btn_service;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        try{
            
            // 현재 화면 방향에 맞는 레이아웃 선택
            int orientation = getResources().getConfiguration().orientation;
            // Any value other than portrait, including undefined, falls back to the landscape
            // layout here.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setContentView(R.layout.popup_rotation_select);
            }
            else {
                setContentView(R.layout.popup_rotation_select_landscape);
            }
            
            intentService = new Intent(this, OrientLockerService.class);
            
            popupDetailAppScreen();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // Unlike onCreate, an orientation that is neither portrait nor landscape leaves the
        // current layout in place, and the buttons are still rebound below.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.popup_rotation_select);
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            setContentView(R.layout.popup_rotation_select_landscape);
        }
        
        // setContentView creates new button views, so the listeners have to be bound again and
        // the checked mark redrawn from the saved mode, as onResume does.
        popupDetailAppScreen();
        rotationCheck(AutoWakeLock.getPreferences(getApplicationContext(), "ROTATION"));
        
    }
    
    /**
     * Stores the mode first, then marks the service as on, then starts it, so the new value is
     * already saved when the service starts. The buttons are redrawn last. Passing "CLEAR" matches
     * no branch in rotationCheck, so it leaves every button unchecked.
     */
    private void startRotation(String rotVal) throws Exception {
        
        AutoWakeLock.savePreferences(getApplicationContext(), "ROTATION", rotVal);
        AutoWakeLock.savePreferences(getApplicationContext(), "SERVICE", "True");
        
        startService(intentService);
        
        rotationCheck(rotVal);
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        try {
            // When no mode is stored, or the stored value is unrecognized, rotationCheck matches
            // nothing and every button shows unchecked.
            rotationCheck(AutoWakeLock.getPreferences(getApplicationContext(), "ROTATION"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    private void popupDetailAppScreen() {
        
        try {
            
            // Every id must exist in both layouts. If one is missing, a setOnClickListener call
            // throws and the catch at the end skips it, so every listener after that point is
            // never attached.
            seven_btn_service = (Button) findViewById(R.id.seven_btn_service);
            eight_btn_service = (Button) findViewById(R.id.eight_btn_service);
            nine_btn_service = (Button) findViewById(R.id.nine_btn_service);
            ten_btn_service = (Button) findViewById(R.id.ten_btn_service);
            elev_btn_service = (Button) findViewById(R.id.elev_btn_service);
            fourty_btn_service = (Button) findViewById(R.id.fourty_btn_service);
            
            Button pop_btnClosing = (Button) findViewById(R.id.btnClosing);
            Button pop_btnRunningStop = (Button) findViewById(R.id.btnRunningStop);
            
            // This is a toggle. If "ROTATION" holds "FORCE_PORTRAIT", a tap saves "CLEAR" and
            // unchecks everything. Any other stored value, including another mode, is replaced
            // with "FORCE_PORTRAIT". Exceptions are discarded without logging.
            seven_btn_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    
                    try {
                        
                        if (!"FORCE_PORTRAIT".equals(AutoWakeLock.getPreferences(getApplicationContext(), "ROTATION"))) {
                            startRotation("FORCE_PORTRAIT");
                        } else {
                            startRotation("CLEAR");
                        }
                        
                     } catch (Exception e) {
                         
                     } 
                    
                }
            });
            
            // This follows the same toggle pattern as the portrait button, using
            // "FORCE_LANDSCAPE". The reverse and auto buttons below do the same with their own
            // values.
            eight_btn_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!"FORCE_LANDSCAPE".equals(AutoWakeLock.getPreferences(getApplicationContext(), "ROTATION"))) {
                            startRotation("FORCE_LANDSCAPE");
                        } else {
                            startRotation("CLEAR");
                        }
                     } catch (Exception e) {
                         
                     } 
                    
                }
            });
            
            nine_btn_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    
                    try {
                        
                        if (!"FORCE_REV_PORTRAIT".equals(AutoWakeLock.getPreferences(getApplicationContext(), "ROTATION"))) {
                            startRotation("FORCE_REV_PORTRAIT");
                        } else {
                            startRotation("CLEAR");
                        }
                     } catch (Exception e) {
                         
                     } 
                    
                }
            });
            
            ten_btn_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!"FORCE_REV_LANDSCAPE".equals(AutoWakeLock.getPreferences(getApplicationContext(), "ROTATION"))) {
                            startRotation("FORCE_REV_LANDSCAPE");
                        } else {
                            startRotation("CLEAR");
                        }
                     } catch (Exception e) {
                         
                     } 
                }
            });
            
            elev_btn_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    
                    try {
                        if (!"FORCE_AUTO_ROTATION".equals(AutoWakeLock.getPreferences(getApplicationContext(), "ROTATION"))) {
                            startRotation("FORCE_AUTO_ROTATION");
                        } else {
                            startRotation("CLEAR");
                        }
                     } catch (Exception e) {
                         
                     } 
                     
                }
            });
            
            // Because each mode button overwrites the single "ROTATION" key, choosing this mode
            // drops whichever mode was active before. Only one check mark can show at a time.
            fourty_btn_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!"FORCE_AUTO_LAND_ROTATION".equals(AutoWakeLock.getPreferences(getApplicationContext(), "ROTATION"))) {
                            startRotation("FORCE_AUTO_LAND_ROTATION");
                        } else {
                            startRotation("CLEAR");
                        }
                       } catch (Exception e) {
                           
                       } 
                }
            });
            
            // 실행 중지
            pop_btnRunningStop.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    try {
                        // Service 종료
                        stopService(intentService);
                        
                        // "ROTATION" is left as it is, so reopening the popup still shows the last
                        // chosen mode as checked even though the service was stopped.
                        AutoWakeLock.savePreferences(getApplicationContext(), "SERVICE", "False");
                        
                        finish();
                        
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    
                }
            });
            
          // 닫기
            pop_btnClosing.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Closing leaves the service running state and both preferences untouched.
                    finish();
                }
            });
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Puts every button into the disabled icon on the left and the unchecked mark on the right.
     * Top and bottom drawables are cleared with 0.
     */
    private void btnColorReset() {
        
        seven_btn_service.setCompoundDrawablesWithIntrinsicBounds(R.drawable.noti_mo_gen_po_force_60_disable, 0, R.drawable.unchecked, 0);
        eight_btn_service.setCompoundDrawablesWithIntrinsicBounds(R.drawable.noti_mo_gen_la_force_60_disable, 0, R.drawable.unchecked, 0);
        nine_btn_service.setCompoundDrawablesWithIntrinsicBounds(R.drawable.noti_po_re_force_60_disable, 0, R.drawable.unchecked, 0);
        ten_btn_service.setCompoundDrawablesWithIntrinsicBounds(R.drawable.noti_la_re_force_60_disable, 0, R.drawable.unchecked, 0);
        elev_btn_service.setCompoundDrawablesWithIntrinsicBounds(R.drawable.noti_auto_rot_force_60_disable, 0, R.drawable.unchecked, 0);
        fourty_btn_service.setCompoundDrawablesWithIntrinsicBounds(R.drawable.noti_auto_la_force_60_disable, 0, R.drawable.unchecked, 0);
    }
    
    /**
     * Resets all six buttons, then highlights at most one, the one whose value matches rotationVal
     * exactly. btnColorReset runs before the try block, so an exception from it reaches whichever
     * method called rotationCheck.
     */
    private void rotationCheck(String rotationVal) {
        
        btnColorReset();
        
        try {
            if ( "FORCE_PORTRAIT".equals(rotationVal) ) {
                seven_btn_service.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mo_gen_po_force_60, 0, R.drawable.checked, 0);
            } else if ( "FORCE_LANDSCAPE".equals(rotationVal) ) {
                eight_btn_service.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mo_gen_la_force_60, 0, R.drawable.checked, 0);
            } else if ( "FORCE_REV_PORTRAIT".equals(rotationVal) ) {
                nine_btn_service.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mo_gen_po_re_force_60, 0, R.drawable.checked, 0);
            } else if ( "FORCE_REV_LANDSCAPE".equals(rotationVal) ){
                ten_btn_service.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mo_gen_la_re_force_60, 0, R.drawable.checked, 0);
            } else if ( "FORCE_AUTO_ROTATION".equals(rotationVal) ) {
                elev_btn_service.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mo_auto_rot_force_60, 0, R.drawable.checked, 0);
            } else if ( "FORCE_AUTO_LAND_ROTATION".equals(rotationVal) ) {
                fourty_btn_service.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mo_auto_la_rot_force_60, 0, R.drawable.checked, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
