/*
 * Holds the four search filters as plain values and carries them through a Parcel in one fixed
 * order: type, state, start, end.
 */
package com.lorvatix.mobile.anxinsign.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The search screen's filters: contract type and state (indices, -1 for any) and the creation
 * time range (milliseconds, -1 for none). Kept in the saved state as a Parcelable.
 */
class SearchFilter implements Parcelable {

    /**
     * Each filter starts at -1, so a new SearchFilter filters nothing until a setter stores an
     * index or a time.
     */
    private int contractType = -1;
    private int contractState = -1;
    private long createStart = -1L;
    private long createEnd = -1L;

    SearchFilter() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, two ints then two longs; swapping
     * any pair would shift every later value.
     */
    private SearchFilter(Parcel in) {
        contractType = in.readInt();
        contractState = in.readInt();
        createStart = in.readLong();
        createEnd = in.readLong();
    }

    int getContractType() {
        return contractType;
    }

    void setContractType(int contractType) {
        this.contractType = contractType;
    }

    int getContractState() {
        return contractState;
    }

    void setContractState(int contractState) {
        this.contractState = contractState;
    }

    long getCreateStart() {
        return createStart;
    }

    void setCreateStart(long createStart) {
        this.createStart = createStart;
    }

    long getCreateEnd() {
        return createEnd;
    }

    void setCreateEnd(long createEnd) {
        this.createEnd = createEnd;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(contractType);
        dest.writeInt(contractState);
        dest.writeLong(createStart);
        dest.writeLong(createEnd);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild the filter, and to size arrays of it, when
     * the saved state is restored.
     */
    public static final Creator<SearchFilter> CREATOR = new Creator<SearchFilter>() {
        @Override
        public SearchFilter createFromParcel(Parcel in) {
            return new SearchFilter(in);
        }

        @Override
        public SearchFilter[] newArray(int size) {
            return new SearchFilter[size];
        }
    };
}
