package com.valdelix.pcr;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    @Test
    public void inflatesStartLayout() {
        View v = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_start, null);
        assertNotNull(v.findViewById(R.id.progress_bar));
    }
}
