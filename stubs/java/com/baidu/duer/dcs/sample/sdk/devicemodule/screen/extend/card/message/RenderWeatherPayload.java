/*
 * Stand-in for RenderWeatherPayload of the DuerOS voice SDK's sample code (com.baidu.duer.dcs, not served by any
 * registry): a weather card, the day asked about and the forecast per day (the stand-in cloud, DcsCloud, sends
 * today's). Written for this project from the app's calls only.
 */
package com.baidu.duer.dcs.sample.sdk.devicemodule.screen.extend.card.message;

import com.baidu.duer.dcs.framework.message.Payload;

import java.util.List;

public class RenderWeatherPayload extends Payload {
    public String askingDate;
    public List<WeatherForecast> weatherForecast;

    public static class WeatherForecast {
        public String date;
        public String weatherCondition;
        public String windCondition;
        public String lowTemperature;
        public String highTemperature;
        public ImageStructure weatherIcon;
    }

    public static class ImageStructure {
        public String src;
    }
}
