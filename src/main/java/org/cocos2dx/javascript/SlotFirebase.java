/*
 * Keeps a singleton that, on init, copies an optional "push_key" string extra from the launching
 * activity's intent into push_key. It can also fetch the Firebase instance id token asynchronously
 * and log it. init must receive an Activity, because getExtras casts the context to one.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public class SlotFirebase {

    private static SlotFirebase mInstace;
    private Context mainContext = null;
    /**
     * Stays the empty string when the launch intent has no push_key extra.
     */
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

        // Reads the intent the activity was started with, so this must run after the activity has
        // an intent, as it does when called from init.
        Intent intent = ((Activity)this.mainContext).getIntent();
        if(intent.hasExtra("push_key"))
        {
            push_key = intent.getStringExtra("push_key");
        }
    }

    void getId(){

        // The result arrives later on the task listener, so getId returns before the token is
        // known. The token is only logged at debug level; a failed task logs its exception and
        // returns.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if(!task.isSuccessful()){
                    Log.e("=================", "getInstanceId failed", task.getException());
                    return;
                }

                InstanceIdResult token = task.getResult();
                String id = token.getToken();
                Log.d("=================", id);

            }
        });

    }
}
