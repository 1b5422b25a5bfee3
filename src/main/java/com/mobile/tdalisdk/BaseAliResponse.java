/*
 * Holds one response as a generic envelope: an integer status code, a payload of caller-chosen
 * type T and three strings, each read and written only through its own getter and setter pair.
 * isSuccess derives success from the code alone. The nested DataBean is a separate static holder
 * of int, String and array fields that a caller can supply as T; it shares no state with the
 * envelope, and no method here calls another or needs a call order.
 */
package com.mobile.tdalisdk;

public class BaseAliResponse <T>
{

    /**
     * code
     */

    private int code;


    /**
     * data
     */

    private T data;


    /**
     * id
     */

    private String id;


    /**
     * localizedMsg
     */

    private String localizedMsg;


    /**
     * message
     */

    private String message;

    /**
     * Returns the raw status exactly as last set; it is 0 on a new instance until setCode runs.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int value) {
        this.code = value;
    }

    /**
     * Success means the code is exactly 200. Any other value gives false, including the default 0
     * of an instance whose code was never set. Data and messages are not checked. For example,
     * setCode(200) makes this true and setCode(201) makes it false.
     */
    public boolean isSuccess(){
        return code == 200;
    }

    /**
     * Returns the payload as type T with no cast or null check; it stays null until setData is
     * called.
     */
    public T getData() {
        return data;
    }
    public void setData(T value) {
        this.data = value;
    }

    public String getId() {
        return id;
    }
    public void setId(String value) {
        this.id = value;
    }

    public String getLocalizedMsg() {
        return localizedMsg;
    }
    public void setLocalizedMsg(String value) {
        this.localizedMsg = value;
    }

    public String getMessage() {
        return message;
    }
    public void setMessage(String value) {
        this.message = value;
    }


    /**
     * A static nested class, so it holds no reference to an enclosing response and can be built on
     * its own. Each int field starts at 0 and each array or String field starts at null until its
     * setter runs.
     */
    public static class DataBean {


        private int[] Param;
        public int[] getParam() { return Param;}
        /**
         * Array setters in this class store the given array reference itself. Later changes the
         * caller makes to that array show through the getter, which returns the same array rather
         * than a copy.
         */
        public void setParam(int[] param) { this.Param = param;}

        private String[] ParamArray;
        public String[] getParamArray() {
            return ParamArray;
        }
        public void setParamArray(String[] paramArray) {
            ParamArray = paramArray;
        }

        private String AudioName;
        public String getAudioName() {
            return AudioName;
        }
        public void setAudioName(String audioName) {
            AudioName = audioName;
        }

        private String[] audio_fixed_name;
        public String[] getAudio_fixed_name() {
            return audio_fixed_name;
        }
        public void setAudio_fixed_name(String[] audio_fixed_name) {
            this.audio_fixed_name = audio_fixed_name;
        }

        private String[] audio_name;
        public String[] getAudio_name() {
            return audio_name;
        }
        public void setAudio_name(String[] audio_name) {
            this.audio_name = audio_name;
        }

        private int[] alert_list;
        public int[] getAlert_list() {
            return alert_list;
        }
        public void setAlert_list(int[] alert_list) {
            this.alert_list = alert_list;
        }

        /**
         * alert_list_count is stored apart from alert_list. Nothing here sets it from the array
         * length, so the two can disagree, e.g. a three-element alert_list next to a count of 0.
         */
        private int alert_list_count;
        public int getAlert_list_count() {
            return alert_list_count;
        }
        public void setAlert_list_count(int alert_list_count) {
            this.alert_list_count = alert_list_count;
        }
        /**
         * As with the alert fields, select_type_count is set independently of select_type_list and
         * is never checked against its length.
         */
        private int select_type_count;
        public int getSelect_type_count() {
            return select_type_count;
        }
        public void setSelect_type_count(int select_type_count) {
            this.select_type_count = select_type_count;
        }

        private int[] select_type_list;
        public int[] getSelect_type_list() {
            return select_type_list;
        }

        public void setSelect_type_list(int[] select_type_list) {
            this.select_type_list = select_type_list;
        }
        private int chn;
        public int getChn() {
            return chn;
        }
        public void setChn(int chn) {
            this.chn = chn;
        }
        private int stats;
        public int getStats() {
            return stats;
        }
        public void setStats(int stats) {
            this.stats = stats;
        }
        private int Value;
        public int getValue() {
            return Value;
        }
        public void setValue(int value) {
            Value = value;
        }

        /**
         * x is held separately from y; no code here checks that the two arrays have the same
         * length or are both set.
         */
        private int[] x;
        public int[] getX() {
            return x;
        }

        public void setX(int[] x) {
            this.x = x;
        }

        private int[] y;
        public int[] getY() {
            return y;
        }

        public void setY(int[] y) {
            this.y = y;
        }

        private int video_style;
        public int getVideo_style() {
            return video_style;
        }

        public void setVideo_style(int video_style) {
            this.video_style = video_style;
        }

        private int video_dayId;
        public int getVideo_dayId() {
            return video_dayId;
        }

        public void setVideo_dayId(int video_dayId) {
            this.video_dayId = video_dayId;
        }

        private int video_nightId;

        public int getVideo_nightId() {
            return video_nightId;
        }

        public void setVideo_nightId(int video_nightId) {
            this.video_nightId = video_nightId;
        }

        private int result;
        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }

}
