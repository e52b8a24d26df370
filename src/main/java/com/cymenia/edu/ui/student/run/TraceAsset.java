package com.cymenia.edu.ui.student.run;

import android.content.res.AssetManager;

import com.amap.api.trace.TraceLocation;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a recorded track from the app's assets for the simulated runs. One point per line:
 * latitude,longitude[,speed,bearing,time] (commas or blanks between the fields; speed in m/s,
 * bearing in degrees, time in ms). Blank lines, lines starting with '#' and lines that do not
 * parse are skipped. A missing asset or a read error gives the points read so far.
 */
public class TraceAsset {

    public static List<TraceLocation> parseLocationsData(AssetManager assetManager, String fileName) {
        List<TraceLocation> locations = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                TraceLocation location = parseLine(line.trim());
                if (location != null) {
                    locations.add(location);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locations;
    }

    private static TraceLocation parseLine(String line) {
        if (line.isEmpty() || line.startsWith("#")) {
            return null;
        }
        String[] fields = line.split("[,\\s]+");
        if (fields.length < 2) {
            return null;
        }
        try {
            double latitude = Double.parseDouble(fields[0]);
            double longitude = Double.parseDouble(fields[1]);
            float speed = fields.length > 2 ? Float.parseFloat(fields[2]) : 0f;
            float bearing = fields.length > 3 ? Float.parseFloat(fields[3]) : 0f;
            long time = fields.length > 4 ? Long.parseLong(fields[4]) : 0L;
            return new TraceLocation(latitude, longitude, speed, bearing, time);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
