/*
 * Checks that a CompleteObj written to a Parcel and read back keeps its title, content and AppData
 * list, and that a null list comes back as null. It also checks that PrefUtils starts with an
 * empty app-name list and returns a saved list as AppData with both fields intact.
 */
package com.evvonex.gamingtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.List;

import org.junit.Test;

/** What the screens hand on and keep: CompleteObj parcels and the saved app-name list. */
public class SavedDataTest extends AppTestBase {

    private static CompleteObj roundTrip(CompleteObj completeObj) {
        Parcel parcel = Parcel.obtain();
        completeObj.writeToParcel(parcel, 0);
        // After the write the position sits at the end of the data, so without rewinding the read
        // would find nothing.
        parcel.setDataPosition(0);
        CompleteObj read = CompleteObj.CREATOR.createFromParcel(parcel);
        // The parcel goes back to the pool only after the object has been read from it.
        parcel.recycle();
        return read;
    }

    @Test
    public void completeObjSurvivesAParcelWithOrWithoutItsList() {
        CompleteObj completeObj = new CompleteObj();
        completeObj.setTitle("RAM boost");
        completeObj.setContent("Good");
        // The second entry has an empty package name and must still come back at index 1 with its
        // name.
        completeObj.setProcessData(List.of(new AppData("com.example.racer", "Racer"), new AppData("", "Cache")));

        CompleteObj read = roundTrip(completeObj);
        assertEquals("RAM boost", read.getTitle());
        assertEquals("Good", read.getContent());
        assertEquals("com.example.racer", read.getProcessData().get(0).getPackageName());
        assertEquals("Cache", read.getProcessData().get(1).getAppName());

        completeObj.setProcessData(null);
        // A null list must stay null after the round trip, not turn into an empty list.
        assertNull(roundTrip(completeObj).getProcessData());
    }

    @Test
    public void appNameListIsSavedAndReadBackAsAppData() {
        PrefUtils prefUtils = PrefUtils.with(app);
        // A fresh store gives an empty list, not null, so isEmpty is safe to call.
        assertTrue(prefUtils.getAppNameList().isEmpty());

        prefUtils.saveAppNameList(List.of(new AppData("com.example.racer", "Racer")));
        AppData read = prefUtils.getAppNameList().get(0);
        assertEquals("com.example.racer", read.getPackageName());
        assertEquals("Racer", read.getAppName());
    }
}
