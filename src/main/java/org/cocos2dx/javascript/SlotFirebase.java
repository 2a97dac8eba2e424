package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.f.c;
import com.google.android.gms.f.h;
import com.google.firebase.iid.FirebaseInstanceId;

public class SlotFirebase {

    private static SlotFirebase mInstace;
    private Context mainContext = null;
    private String push_key = "";

    public static SlotFirebase getInstance() {
        if(mInstace == null) {
            mInstace = new SlotFirebase();
        }
        return mInstace;
    }

    void init(Context context) {
        this.mainContext = context;
        this.getExtras();
    }

    void getExtras() {

        Intent intent = ((Activity)this.mainContext).getIntent();
        if(intent.hasExtra("push_key"))
        {
            push_key = intent.getStringExtra("push_key");
        }
    }

    void getId(){

        FirebaseInstanceId.a().c().a(new c<com.google.firebase.iid.a_2>() {
            @Override
            public void a(h<com.google.firebase.iid.a_2> task) {
                if(!task.b()){
                    Log.e("=================", "getInstanceId failed", task.e());
                    return;
                }

                com.google.firebase.iid.a_2 token = task.d();
                String id = token.a();
                Log.d("=================", id);

            }
        });

    }
}
