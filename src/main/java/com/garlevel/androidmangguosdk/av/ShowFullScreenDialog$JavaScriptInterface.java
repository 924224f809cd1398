package com.garlevel.androidmangguosdk.av;

import android.os.Handler;

import com.garlevel.androidmangguosdk.itl.AndroidmangguosdkConfigInterface;
import com.garlevel.androidmangguosdk.util.L;

public final class ShowFullScreenDialog$JavaScriptInterface {
    
	final ShowFullScreenDialog dialog;

    ShowFullScreenDialog$JavaScriptInterface(ShowFullScreenDialog showAdDialog) {
        this.dialog = showAdDialog;
    }

    public final void adsmogoImageOnError() {
        L.e("AdsMOGO SDK", "image err");
        if (dialog.customAdapter != null) {
            dialog.customAdapter.sendResult(false, null);
        }
    }

    public final void adsmogoImageOnload() {
        L.d("AdsMOGO SDK", "mogo FUll adsmogoImageOnload");
        if (dialog.customAdapter != null) {
            AndroidmangguosdkConfigInterface adsMogoConfigInterface = (AndroidmangguosdkConfigInterface) dialog
                    .customAdapter.adsMogoConfigInterfaceReference.get();
            if(adsMogoConfigInterface!=null){
                Handler adsMogoConfigInterfaceHandler = adsMogoConfigInterface.getHandler();
                if(adsMogoConfigInterfaceHandler != null){
                    adsMogoConfigInterfaceHandler.post(new ImageOnloadTask(dialog, 2));
                }
            }
        }
    }
}
