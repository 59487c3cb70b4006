/*
 * Parcelable creator that rebuilds SlidingLayer.SavedState from a parcel through its Parcel
 * constructor and allocates typed arrays of it.
 */
package com.dorvirex.dorvirex.custom.slideside;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvirex.dorvirex.custom.slideside.SlidingLayer.SavedState;

final class SavedStateCreator implements Parcelable.Creator<SavedState>
	{
		public SavedState createFromParcel(Parcel in)
		{
			return new SavedState(in);
		}

		public SavedState[] newArray(int size)
		{
			return new SavedState[size];
		}
	}
