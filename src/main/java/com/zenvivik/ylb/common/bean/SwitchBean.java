/*
 * Holds the app switch configuration read from the switch file. retcode and msg report the
 * outcome, and data groups one maintenance window and two on/off switches. Each section is a
 * separate nested object, so a missing key leaves that object null instead of falling back to a
 * default. Every level is Serializable so the whole configuration can be serialized as one object.
 */
package com.zenvivik.ylb.common.bean;

import java.io.Serializable;

/**
 * 应用开关配置（app_config_switch.json）：系统维护时间窗、风险测评开关、基金大赛开关
 */
public class SwitchBean implements Serializable {

    /**
     * Primitive, so it reads 0 when absent from the file.
     */
    private int retcode;
    private String msg;
    private DataBean data;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Field names follow the keys of the switch file; any switch missing from it stays null.
     */
    public static class DataBean implements Serializable {

        /**
         * 系统维护信息
         */
        private SystemUpdateBean app_system_maintenance;
        /**
         * 风险测评开关
         */
        private StartSwitchBean risk_evaluation_switch;
        /**
         * 基金大赛开关
         */
        private StartSwitchBean fund_competition_switch;

        /**
         * Null when the file has no maintenance entry; check before reading startTime or endTime.
         */
        public SystemUpdateBean getApp_system_maintenance() {
            return app_system_maintenance;
        }

        public void setApp_system_maintenance(SystemUpdateBean app_system_maintenance) {
            this.app_system_maintenance = app_system_maintenance;
        }

        /**
         * Callers must treat null as a missing switch; StartSwitchBean defaults only apply once
         * the object exists.
         */
        public StartSwitchBean getRisk_evaluation_switch() {
            return risk_evaluation_switch;
        }

        public void setRisk_evaluation_switch(StartSwitchBean risk_evaluation_switch) {
            this.risk_evaluation_switch = risk_evaluation_switch;
        }

        public StartSwitchBean getFund_competition_switch() {
            return fund_competition_switch;
        }

        public void setFund_competition_switch(StartSwitchBean fund_competition_switch) {
            this.fund_competition_switch = fund_competition_switch;
        }

        /**
         * 系统维护：startTime 到 endTime 之间提示 message（时间格式由 MyTimeUtil.isInTheCurrentTime 解析）
         */
        public static class SystemUpdateBean implements Serializable {
            /**
             * Kept as raw strings; they are parsed only where the current time is compared against
             * the window.
             */
            private String startTime;
            private String endTime;
            private String message;

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }

        /**
         * 单个开关，start 为 true 表示开启
         */
        public static class StartSwitchBean implements Serializable {
            /**
             * A primitive boolean, so an entry whose start key is missing reads false and the
             * feature stays off.
             */
            private boolean start;

            public boolean isStart() {
                return start;
            }

            public void setStart(boolean start) {
                this.start = start;
            }
        }
    }
}
