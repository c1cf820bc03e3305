// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator...abs.IPagerTitleView): one title of the row.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
