/*
 * Flattens a list of sections into one ListView position space, where each section gives one
 * header row followed by its child rows, and serves PinnedHeaderListView through the
 * PinnedSectionedHeaderAdapter interface. Subclasses supply only the section count, the section
 * sizes, the children, the ids and the header and child views. The final BaseAdapter methods turn
 * a flat position into a section index and a child index, then dispatch to those hooks. The
 * section count, section sizes, total count and per-position lookups are all memoised, and both
 * notify methods clear every cache. Subclasses therefore must call one of them after their data
 * changes.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvatix.mobile.anxinsign.ui.view.PinnedHeaderListView;

/**
 * sectioned adapter for PinnedHeaderListView
 */
public abstract class SectionedListAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {

    /**
     * These are private and only read in this class, so headers and children both report type 0
     * unless getHeaderViewType or getChildViewType is overridden.
     */
    private static int headerViewType = 0;
    private static int childViewType = 0;

    /**
     * Maps a flat position to its section index, and is filled lazily by getSectionForPosition.
     */
    private SparseArray<Integer> sectionCache = new SparseArray<>();
    /**
     * Maps a flat position to its index inside its section, where -1 means the header row.
     */
    private SparseArray<Integer> positionCache = new SparseArray<>();
    /**
     * Maps a section index to its child count, so getSectionSize is asked once per section between
     * notifications.
     */
    private SparseArray<Integer> sectionSizeCache = new SparseArray<>();
    /**
     * -1 means "not computed". Any value of 0 or more, including 0 for an empty adapter, is reused
     * as is.
     */
    private int cachedCount = -1;
    private int cachedSectionCount = -1;

    @Override
    public void notifyDataSetChanged() {
        // The caches are cleared before super notifies observers, because ListView's observer
        // reads getCount during notification and would otherwise see stale totals.
        sectionCache.clear();
        positionCache.clear();
        sectionSizeCache.clear();
        cachedCount = -1;
        cachedSectionCount = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        sectionCache.clear();
        positionCache.clear();
        sectionSizeCache.clear();
        cachedCount = -1;
        cachedSectionCount = -1;
        super.notifyDataSetInvalidated();
    }


    @Override
    public final int getCount() {
        int cached = cachedCount;
        if (cached >= 0) {
            return cached;
        }
        // Example: section sizes 2 and 3 give (1+2)+(1+3) = 7 rows, laid out as header 0, children
        // 1–2, header 3 and children 4–6.
        int count = 0;
        for (int i = 0; i < getCachedSectionCount(); i++) {
            count += 1; // the header item
            count += getCachedSectionSize(i); // all child items
        }
        cachedCount = count;
        return count;
    }

    @Override
    public final Object getItem(int position) {
        int sectionIdx = getSectionForPosition(position);
        // For a header position this is -1, so getChild receives childPosition -1.
        int posInSection = getPositionInSection(position);
        return getChild(sectionIdx, posInSection);
    }

    @Override
    public final long getItemId(int position) {
        int sectionIdx = getSectionForPosition(position);
        int posInSection = getPositionInSection(position);
        return getChildId(sectionIdx, posInSection);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (isSectionHeaderPosition(position)) {
            int sectionIdx = getSectionForPosition(position);
            return getHeaderView(sectionIdx, convertView, parent);
        } else {
            int sectionIdx = getSectionForPosition(position);
            int posInSection = getPositionInSection(position);
            return getChildView(sectionIdx, posInSection, convertView, parent);
        }
    }


    @Override
    public final int getItemViewType(int position) {
        if (isSectionHeaderPosition(position)) {
            int sectionIdx = getSectionForPosition(position);
            // With the default counts of 1 and types of 0, headers report 1 + 0 = 1 and children
            // report 0. Both stay below getViewTypeCount() = 2, as ListView requires.
            return getHeaderViewTypeCount() + getHeaderViewType(sectionIdx);
        } else {
            int sectionIdx = getSectionForPosition(position);
            int posInSection = getPositionInSection(position);
            return getChildViewType(sectionIdx, posInSection);
        }
    }

    @Override
    public final int getViewTypeCount() {
        return getHeaderViewTypeCount() + getChildViewTypeCount();
    }

    @Override
    public final int getSectionForPosition(int position) {
        Integer cached = sectionCache.get(position);
        if (cached != null) {
            return cached;
        }
        // Each section i covers [start, start + size + 1). With sizes 2 and 3, position 4 misses
        // [0,3) and falls in [3,7), which gives section 1.
        int firstPositionForNextSection = 0;
        for (int i = 0; i < getCachedSectionCount(); i++) {
            int firstPositionForCurrentSection = firstPositionForNextSection;
            firstPositionForNextSection = firstPositionForCurrentSection + getCachedSectionSize(i) + 1;
            if (position >= firstPositionForCurrentSection && position < firstPositionForNextSection) {
                sectionCache.put(position, i);
                return i;
            }
        }
        // Positions past the last row fall through to 0 and are not cached.
        return 0;
    }

    public int getPositionInSection(int position) {
        Integer cached = positionCache.get(position);
        if (cached != null) {
            return cached;
        }
        int firstPositionForNextSection = 0;
        for (int i = 0; i < getCachedSectionCount(); i++) {
            int firstPositionForCurrentSection = firstPositionForNextSection;
            firstPositionForNextSection = firstPositionForCurrentSection + getCachedSectionSize(i) + 1;
            if (position >= firstPositionForCurrentSection && position < firstPositionForNextSection) {
                // The extra -1 skips the header row. In section [3,7), position 4 gives 4 - 3 - 1
                // = 0, and the header position 3 gives -1.
                int result = position - firstPositionForCurrentSection - 1;
                positionCache.put(position, result);
                return result;
            }
        }
        // Out-of-range positions return 0 uncached, which is the same value as the first child of
        // a section.
        return 0;
    }

    @Override
    public final boolean isSectionHeaderPosition(int position) {
        // Unlike the other lookups this is not cached; it walks the section starts again on every
        // call.
        int count = 0;
        int n = getCachedSectionCount();
        for (int i = 0; i < n; i++) {
            if (position == count) { // 判断每一节的起始位置是否是header
                return true;
            } else if (position < count) { // 已经超过起始位置的就没必要继续了
                return false;
            }
            count += getCachedSectionSize(i);
            count++; // the header item
        }
        // This is reached with no sections, or for a position inside or after the last section.
        // For example, position 6 with sizes 2 and 3 never equals a start (0 or 3).
        return false;
    }

    public int getChildViewType(int groupPosition, int childPosition) {
        return childViewType;
    }

    @Override
    public int getHeaderViewType(int groupPosition) {
        return headerViewType;
    }

    private int getCachedSectionSize(int sectionIndex) {
        Integer cached = sectionSizeCache.get(sectionIndex);
        if (cached != null) {
            return cached;
        }
        int size = getSectionSize(sectionIndex);
        sectionSizeCache.put(sectionIndex, size);
        return size;
    }

    private int getCachedSectionCount() {
        int cached = cachedSectionCount;
        if (cached >= 0) {
            return cached;
        }
        // getSectionCount is asked once between notifications, and a negative result would be
        // asked for again on every use.
        cachedSectionCount = getSectionCount();
        return cachedSectionCount;
    }

    /**
     * We assume that header view type count is always 1.
     */
    public int getHeaderViewTypeCount() {
        // This is also the offset that getItemViewType adds to header types.
        return 1;
    }

    @Override
    public abstract View getHeaderView(int groupPosition, View convertView, ViewGroup parent);

    public abstract View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent);

    public int getChildViewTypeCount() {
        return 1;
    }

    public abstract Object getChild(int groupPosition, int childPosition);

    public abstract int getSectionCount();

    public abstract long getChildId(int groupPosition, int childPosition);

    public abstract int getSectionSize(int groupPosition);
}
