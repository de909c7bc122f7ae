/*
 * Shows a medium-rectangle banner ad on its own screen. onCreate inflates the layout, stores the
 * "AdsPlace" extra in adsId, then calls setBigBanner, which builds the AdView, puts it into the
 * adLayoutAlpha container and requests an ad. When an ad arrives, the listener gives the container
 * one of five zoom-in entry animations, and onDestroy releases the AdView.
 */
package com.renratro.sensornearcover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.renratro.sensornearcover.vo.StaticVoSetting;
import com.renratro.sensornearcover.vo.StringUtil;

public class PopupBigAd extends Activity {

    /**
     * adLayout: 중단 광고 배너
     */
    private LinearLayout adLayoutAlpha;
    private AdView adView;

    private String adsId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 1. 화면 디자인 과 바인딩 처리한다
        try{
           setContentView(R.layout.ads_rect_pop_intent);
            
            Intent adIntent = getIntent();
            
            if ( adIntent != null ) {
                // A missing extra and an empty one both give the empty string, so adsId stays null
                // only when there is no intent at all.
                adsId = (adIntent.getStringExtra("AdsPlace") == null || "".equals(adIntent.getStringExtra("AdsPlace")))?"":adIntent.getStringExtra("AdsPlace");
            }
            
            // 사각 배너 광고
            setBigBanner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void setBigBanner() throws Exception {
        
        // If the layout lacks this container, addView below throws, and the exception reaches the
        // catch in onCreate.
        adLayoutAlpha = (LinearLayout) findViewById(R.id.adLayoutAlpha);
        adView = new AdView(this);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(StaticVoSetting.publisherBigId);

        
        // The listener is attached before loadAd, so the first successful load already triggers
        // the animation.
        adView.setAdListener(new AdListener() {
            
            @Override
            public void onAdLoaded() {
                
                super.onAdLoaded();
                
                // Values 1 to 4 each pick one direction, and any other value falls through to
                // top-to-center. For example, 3 gives left-to-center.
                int random = StringUtil.randomNumber();
                
                if ( adLayoutAlpha !=  null ) {
                    
                    if ( random == 1 ) {
                        adLayoutAlpha.setAnimation(StringUtil.animatZoomCenterToCenter(getApplicationContext()));
                    } else if ( random == 2 ) {
                        adLayoutAlpha.setAnimation(StringUtil.animatZoomRightToCenter(getApplicationContext()));                        
                    } else if ( random == 3 ) {
                        adLayoutAlpha.setAnimation(StringUtil.animatZoomLeftToCenter(getApplicationContext()));                        
                    } else if ( random == 4 ) {
                        adLayoutAlpha.setAnimation(StringUtil.animatZoomBottomToCenter(getApplicationContext()));                        
                    } else {
                        adLayoutAlpha.setAnimation(StringUtil.animatZoomTopToCenter(getApplicationContext()));                        
                    }
                    
                }
            }
            
        });
        
        adLayoutAlpha.addView(adView);
        
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        
    }

    @Override
    protected void onDestroy() {
        // adView is still null if onCreate failed before setBigBanner created it, so the check
        // avoids calling destroy on nothing.
        if (adView != null){
            adView.destroyDrawingCache();
            adView.destroy();
        }
        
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
