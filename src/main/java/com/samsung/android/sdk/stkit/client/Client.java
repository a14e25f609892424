package com.samsung.android.sdk.stkit.client;

import android.app.Activity;
import android.os.Bundle;

import com.samsung.android.sdk.stkit.command.BaseControl;
import com.samsung.android.sdk.stkit.listener.ConfigurationMeasureListener;
import com.samsung.android.sdk.stkit.listener.ConfigurationUpdatedListener;
import com.samsung.android.sdk.stkit.listener.ControlResultListener;
import com.samsung.android.sdk.stkit.listener.KitSupportStatusListener;

import v1.MetaPair;

/**
 * Client API to the ST platform. BasicClientImpl returns null from the query methods when the
 * platform is not installed.
 */
public interface Client {

    /**
     * @return boolean 기능 지원 여부 return
     */
    boolean isSupported();

    /*
     * 비동기식 Kit 지원 여부 확인
     */
    void isSupported(KitSupportStatusListener listener);

    /**
     * @param appName String
     * @return Bundle catalog 정보를 Bundle 형태에 담아 return
     */
    Bundle queryCatalog(String appName);


    /**
     * typeMeta 설명 text 를 return
     *
     * @param typeMeta typeMeta
     * @return 설명 text 정보
     */
    String queryDescription(String typeMeta);

    /**
     * @param typeMeta typeMeta
     * @param version  version
     * @return 설명 text 정보 (with version)
     */
    String queryDescription(String typeMeta, int version);

    /**
     * @param metaData metaData
     * @return UI Meta 정보
     */
    MetaPair queryUIMeta(String metaData);

    /**
     * @param metaData metaData
     * @param version  version
     * @return UI Meta 정보 (with version)
     */
    MetaPair queryUIMeta(String metaData, int version);

    /**
     * @return Bundle 사용자 정보
     */
    Bundle queryUserInfo();

    /**
     * configuration value 에 기반하여 configuration 정보 반환
     *
     * @param listener             configuration measure 결과 반환
     * @param configurationData    configurationData
     * @param groupId              group id
     * @param isLocationBased      위치 기반 여부
     */
    void measureConfigurationData(ConfigurationMeasureListener listener, String configurationData, String groupId, boolean isLocationBased);

    /**
     * configuration 설정 UI 호출
     *
     * @param activity                 Activity object
     * @param requestCode              request code
     * @param configurationData        configuration data
     * @param masterSwitchStatus       master switch 상태
     * @param titleResId               title string resource id
     * @param metaData                 meta data
     * @param groupType                configuration group type
     * @param listener                 configuration 변경 시 호출 (null 가능)
     */
    void showConfigUI(Activity activity, int requestCode, String configurationData, boolean masterSwitchStatus, int titleResId, String metaData, int groupType, ConfigurationUpdatedListener listener);

    /**
     * The result arrives through the listener; in BasicClientImpl an unsupported kit gives
     * NOT_SUPPORTED without sending a request.
     */
    void controlThings(ControlResultListener controlResultListener, BaseControl baseControl);

    /**
     * Answered by the shared data interface.
     */
    boolean isSupportedFeature(int feature);

    /**
     * Returns the result of enabling test mode on the shared data interface.
     */
    boolean setTestMode();

    /**
     * In ClientImpl the data and IPC interfaces are static, so this closes them for every client
     * in the process; the next call recreates them.
     */
    void terminate();

}
