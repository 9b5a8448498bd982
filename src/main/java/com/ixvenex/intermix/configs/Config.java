/*
 * Holds endpoint strings and storage-path helpers. URL_API, and the Api URLs built from it, come
 * from a string resource read through the AppController singleton during class initialisation.
 * Config or Config.Api must therefore first be touched only after AppController.onCreate, or
 * getInstance returns null and class initialisation fails. The remaining Api entries are fixed
 * literals.
 */
package com.ixvenex.intermix.configs;

import android.os.Environment;

import com.ixvenex.intermix.AppController;
import com.ixvenex.intermix.R;

public class Config {

    public static final String APP_DOMAIN =  "https://www.googleapis.com/youtube/v3/";
    /**
     * Appends "api/" to the resource value. For example, a resource value R gives R + "api/", and
     * Api.HOME then becomes R + "api/home/statistics".
     */
    public static final String URL_API = AppController.getInstance().getString(R.string.URL_API) + "api/";

    public static final int MAX_RESULT = 10;



    /**
     * Its concatenated constants read URL_API, so first use of this nested class also initialises
     * Config and has the same ordering requirement.
     */
    public static class Api {

        public static final String HOME = URL_API + "home/statistics";
        public static final String ITEM_BY_CATEGORY = URL_API + "music-song/get-song-by-category";
        public static final String ITEM_BY_PLAYLIST = URL_API + "music-song/get-song-by-playlist";
        public static final String ALL_CATEGORIES = URL_API + "category/list";
        public static final String ALL_ALBUM_BY = URL_API + "music-playlist/search";
        public static final String SEARCH = URL_API + "music-song/search";

        public static final String CHANNELS ="https://www.googleapis.com/youtube/v3/channels";
        public static final String PLAYLIST ="https://www.googleapis.com/youtube/v3/playlists";
        public static final String PLAYLIST_ITEMS ="https://www.googleapis.com/youtube/v3/playlistItems";
        public static final String VIDEO ="https://www.googleapis.com/youtube/v3/videos";
        public static final String API_BROWTASK= "browseTask";





        public static final String URL_GET_ALL =  "https://www.googleapis.com/youtube/v3/browseTask";
        public static final String URL_LOGIN =  "https://www.googleapis.com/youtube/v3/login";
        public static final String URL_LOGOUT =  "https://www.googleapis.com/youtube/v3/logout";
        public static final String URL_REGISTER =  "https://www.googleapis.com/youtube/v3/register";
        public static final String URL_RESET_PASSWORD =  "https://www.googleapis.com/youtube/v3/resetPassword";
        public static final String URL_REGISTER_DEVICE =  "https://www.googleapis.com/youtube/v3/device";
        public static final String URL_TASK_DETAIL = "https://www.googleapis.com/youtube/v3/taskDetail";

        public static final String BOOK = "book";
        }



    /**
     * Joins the external storage root, a "/" and the download folder name.
     */
    public static String getPathDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/" + Config.getNameDownloadFolder();
    }

    public static String getExternalFolder() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Relative path with no leading slash, because getPathDir adds the separator itself.
     */
    public static String getNameDownloadFolder() {
        return "appmaker.example/downloads";
    }



}
