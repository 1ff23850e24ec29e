/*
 * Defines the tags that bus events carry and static senders for most of them, each wrapping its
 * payload in a new BusEvent and pushing it through the RxBus singleton. Payloads differ by tag:
 * none (null), an AppManager.AppInfo, a list of FileData, a list of Integer or a Boolean.
 * Listeners get the payload as a plain Object and tell events apart only by tag, so sender and
 * listener must agree on the payload type for each tag.
 */
package com.velvatra.cloudexplorer.base.rx;

import com.velvatra.cloudexplorer.model.FileData;
import com.velvatra.entities.application.AppManager;

import java.util.List;

public class RxBusHelper {

    /**
     * The tag is the only type information an event carries; for example, a listener seeing
     * UPDATE_QUICK_ACCESS must cast data to List<FileData>, and one seeing SEARCH_HOME must cast
     * it to Boolean.
     */
    public enum RxBusType{
        DELETE_PHOTO_SLIDE,
        CLICK_EDIT,
        CLICK_PROPERTIES,
        CLICK_DELETE,
        UPDATE_HOME_DATA,
        ADDED_FILE_TYPE,
        UNINSTALL_APP,
        OPEN,
        PLAY_STORE,
        SHARE,
        PROPERTIES_APP_INFO,
        UPDATE_QUICK_ACCESS,
        FETCH_QUICK_ACCESS,
        SORT_BY_ALL,
        SEARCH_HOME,
        NOTIFY_UPDATE_ADVANCE_SETTING,
        NOTIFY_UPDATE_ALL_FILE
    }

    /**
     * Tag-only events send null as data, so listeners must not read the payload for them. Delivery
     * happens on the caller's thread before send returns.
     */
    public static void sendDeletePhotoSlide(){
        RxBus.getInstance().send(new BusEvent(RxBusType.DELETE_PHOTO_SLIDE,null));
    }

    public static void sendClickDelete(){
        RxBus.getInstance().send(new BusEvent(RxBusType.CLICK_DELETE,null));
    }

    public static void sendAddedFileType(){
        RxBus.getInstance().send(new BusEvent(RxBusType.ADDED_FILE_TYPE,null));
    }

    /**
     * UNINSTALL_APP, PLAY_STORE, SHARE and OPEN all carry the same AppInfo payload type, so only
     * the tag selects which action a listener takes.
     */
    public static void sendUninstallApp(AppManager.AppInfo app){
        RxBus.getInstance().send(new BusEvent(RxBusType.UNINSTALL_APP,app));
    }

    public static void sendGotoStoreApp(AppManager.AppInfo app){
        RxBus.getInstance().send(new BusEvent(RxBusType.PLAY_STORE,app));
    }

    public static void sendShareApp(AppManager.AppInfo app){
        RxBus.getInstance().send(new BusEvent(RxBusType.SHARE,app));
    }

    public static void sendOpenApp(AppManager.AppInfo app){
        RxBus.getInstance().send(new BusEvent(RxBusType.OPEN,app));
    }

    public static void sendUpdateQuickAccess(List<FileData> files){
        RxBus.getInstance().send(new BusEvent(RxBusType.UPDATE_QUICK_ACCESS,files));
    }

    /**
     * Unlike UPDATE_QUICK_ACCESS, this tag carries Integer codes rather than files, so a listener
     * handling both must cast by tag.
     */
    public static void sendFetchQuickAccess(List<Integer> types){
        RxBus.getInstance().send(new BusEvent(RxBusType.FETCH_QUICK_ACCESS,types));
    }

    public static void sendSortByAll(){
        RxBus.getInstance().send(new BusEvent(RxBusType.SORT_BY_ALL,null));
    }

    /**
     * The Boolean stays boxed in the event; a listener casts data back to Boolean.
     */
    public static void sendSearchHome(Boolean value){
        RxBus.getInstance().send(new BusEvent(RxBusType.SEARCH_HOME,value));
    }

    public static void sendUpdateAdvanceSetting(){
        RxBus.getInstance().send(new BusEvent(RxBusType.NOTIFY_UPDATE_ADVANCE_SETTING,null));
    }

    public static void sendUpdateAllFile(){
        RxBus.getInstance().send(new BusEvent(RxBusType.NOTIFY_UPDATE_ALL_FILE,null));
    }

}
