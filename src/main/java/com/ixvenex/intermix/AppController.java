/*
 * Application subclass that stores itself as a process-wide singleton in onCreate and then starts
 * ad, data-store and typeface setup. It also holds public static fields that other code reads and
 * writes directly for playback and schedule state. The token is read lazily and kept in memory.
 */
package com.ixvenex.intermix;

import android.app.Application;

import com.ixvenex.intermix.base.model.RadioScheduleModel;
import com.ixvenex.intermix.datastore.BaseDataStore;
import com.ixvenex.intermix.datastore.DataStoreManager;
import com.ixvenex.intermix.services.MediaPlayerService;
import com.ixvenex.intermix.util.AdsUtil;
import com.ixvenex.intermix.widgets.textview.TypeFaceUtil;

import java.util.List;

public class AppController extends Application {
    /**
     * Null until onCreate runs, so getInstance returns null before application start.
     */
    private static AppController instance;
    public  static List<RadioScheduleModel> mRadioScheduleModelList;
    public static  MediaPlayerService mediaPlayerService ;
    public static boolean serviceBound = false;
    public static boolean isPlay;
    public static boolean isStarted;

    public static List<RadioScheduleModel> mRadioScheduleModelListFromAPI;



    //Live Application configuration


    public static  final  String WEBSITE_URL = "";
    public static  final  String STREAMING_URL ="http://203.0.113.26:9070";


        public static  final  String GET_UPCOMING_PROGRAMS_SERVICE_BASE_URL = "";
        public static  final  String GET_UPCOMING_PROGRAMS_SERVICE_ENDPOINT ="";
        public static  final  String GET_SCHEDULE_SERVICE_BASE_URL = "";
        public static  final  String GET_SCHEDULE_SERVICE_ENDPOINT = "";
        public static  final  String GET_STREAMING_URL_SERVICE_BASE_URL = "";
        public static  final  String GET_STREAMING_URL_SERVICE_ENDPOINT = "";

        public static  final  String LANGUAGE="en";




    public static AppController getInstance() {
        return instance;
    }


    private int global ;
    private String token;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls below, so code that runs during them can already reach
        // getInstance.
        instance = this;

        AdsUtil.initInterstitialAdmob(this);

        BaseDataStore.init(this);

        TypeFaceUtil.getInstant().initTypeFace(this);
    }


    public String getToken() {
        // A null result is not kept, so every later call reads DataStoreManager again until a
        // non-null token is found or set.
        if (token == null)
            token = DataStoreManager.getToken();

        return token;
    }

    /**
     * Updates only the in-memory copy, and this value takes priority over the stored one in
     * getToken.
     */
    public void setToken(String _token) {
        token = _token;
    }

    public int getGlobal() {
        return global;
    }

    public void setGlobal(int global) {
        this.global = global;
    }



}
