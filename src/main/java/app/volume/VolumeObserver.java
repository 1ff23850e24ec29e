/*
 * When notified of a content change, reads the music stream volume as a fraction from 0 to 1. If
 * the fraction differs from the last stored value, it is saved on the VolumeModel and sent to each
 * listener's publisher target through DeviceVolumeSetter.invoke, using the name setDeviceVolume.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import app.audio.AudioSettings;

import app.listener.VolumeListener;

import app.device.DeviceVolumeSetter;
import app.device.VolumeDevices;
import app.device.VolumeModel;

public final class VolumeObserver extends ContentObserver {
    public final Context context;
    public final AudioManager audioManager;
    public final AudioSettings settings;
    public final VolumeController controller;
    /**
     * Last fraction pushed. It starts at 0, so a first change that still reads 0, such as a muted
     * stream, is not pushed.
     */
    public float volume;

    public VolumeObserver(Handler handler, Context context, AudioSettings settings, VolumeModel controller) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.settings = settings;
        this.controller = controller;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float f = currentVolume();
        if (f != volume) {
            volume = f;
            applyVolume();
        }
    }

    public float currentVolume() {
        int i = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int j = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float x;
        // For example, 7 of a maximum of 15 gives about 0.4667. A zero volume or a nonpositive
        // maximum gives 0, and the ratio is capped at 1.
        if (j > 0 && i > 0) {
            x = ((float) i) / j;
            if (x > 1.0f) {
                x = 1.0f;
            }
        } else {
            x = 0;
        }
        return x;
    }

    public void applyVolume() {
        VolumeModel model = (VolumeModel) controller;
        float currentVolume = volume;
        model.volume = currentVolume;
        // With no device set on the model, the shared VolumeDevices.instance is stored on it and
        // used from then on.
        if (model.devices == null) {
            model.devices = VolumeDevices.instance;
        }
        // Push the new volume to every registered listener
        for (VolumeListener listener : model.devices.listeners()) {
            DeviceVolumeSetter.invoke(listener.publisher.getTarget(), "setDeviceVolume", currentVolume);
        }
    }
}
