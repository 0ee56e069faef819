package com.seltatix.apps.stock.views.checkIn.home;

import androidx.fragment.app.Fragment;

// The check-in home screen that hosts the reward rows.
public class CheckInHomeFragment extends Fragment {
}
