package com.belvevik.road.racing.screen;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.zentelio.dragon.sound.AudioController;
import com.belvevik.road.racing.MainActivity;

class StoreListener extends ChangeListener {
    final Cover cover;

    StoreListener(Cover cover) {
        super();
        this.cover = cover;
    }

    public void changed(ChangeEvent event, Actor actor) {
        AudioController.getInstance().playSound(1);
        ((MainActivity) Gdx.app).runOnUiThread(new Runnable() {

            public void run() {
                String packageName;
                Intent intent;
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // market scheme. Any exception here is printed and reported with a toast instead
                // of escaping the UI thread.
                try {
                    packageName = ((MainActivity) Gdx.app).getPackageName();
                    Gdx.app.log(getClass().getName(), (new StringBuilder("pkgName: ")).append(packageName).toString());
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse((new StringBuilder("market://details?id=")).append(packageName).toString()));
                    ((MainActivity) Gdx.app).startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText((MainActivity) Gdx.app, "Google Play Store Not Works.", Toast.LENGTH_LONG).show();
                }
                return;
            }
        });
    }
}
