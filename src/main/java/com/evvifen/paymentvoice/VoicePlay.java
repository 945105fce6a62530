package com.evvifen.paymentvoice;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.evvifen.paymentvoice.constant.VoiceConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Speaks payment announcements in Chinese with the system TextToSpeech, one engine per
 * application. Sentences asked for before the engine is ready are spoken once it is.
 */
public class VoicePlay implements TextToSpeech.OnInitListener {
    private static final Pattern AMOUNT = Pattern.compile("\\d+(\\.\\d+)?");

    private static VoicePlay instance;

    private final Context context;
    private final TextToSpeech tts;
    private final List<String> pending = new ArrayList<>();
    private boolean ready;

    private VoicePlay(Context context) {
        this.context = context;
        tts = new TextToSpeech(context, this);
    }

    public static synchronized VoicePlay with(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new VoicePlay(app);
        }
        return instance;
    }

    /**
     * text is either the amount in yuan ("12.5") or a whole line holding it ("支付宝到账¥12.5元");
     * both give the sentence "支付宝到账12.5元".
     */
    public synchronized void play(VoiceConstants.PayType type, String text) {
        Matcher m = AMOUNT.matcher(text == null ? "" : text);
        String sentence = type.words + (m.find() ? m.group() : "") + "元";
        if (ready) {
            speak(sentence);
        } else {
            pending.add(sentence);
        }
    }

    @Override
    public synchronized void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            return;
        }
        tts.setLanguage(Locale.CHINA);
        ready = true;
        for (String sentence : pending) {
            speak(sentence);
        }
        pending.clear();
    }

    @SuppressWarnings("deprecation")
    private void speak(String sentence) {
        tts.speak(sentence, TextToSpeech.QUEUE_ADD, null);
    }
}
