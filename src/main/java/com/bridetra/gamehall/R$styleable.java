/*
 * Holds one int array per custom view and, for each array, named index constants that say which
 * element belongs to which attribute. The arrays are filled once, in the static block, when the
 * class is first used. Callers read an element by pairing an array with one of its index
 * constants: for example, TbRichTextView with TbRichTextView_textSize = 2 selects element [2].
 * Each set of index constants runs from 0 to the array length minus one, so an array and its
 * constants must change together.
 */
package com.bridetra.gamehall;

public final class R$styleable
{
  /**
   * Blank final: the static block must assign it exactly once or the class does not compile, and
   * the same holds for the other seven arrays.
   */
  public static final int[] AdpPullToRefreshScrollView;
  public static final int AdpPullToRefreshScrollView_adpFooterDurationTime = 5;
  public static final int AdpPullToRefreshScrollView_adpFooterNeedRefreshDelta = 2;
  public static final int AdpPullToRefreshScrollView_adpHeaderDurationTime = 4;
  public static final int AdpPullToRefreshScrollView_adpHeaderHeight = 3;
  public static final int AdpPullToRefreshScrollView_adpHeaderNeedRefreshDelta = 1;
  public static final int AdpPullToRefreshScrollView_adpMode = 0;
  /**
   * Two elements: maxProgress reads element [0] and currentProgress reads element [1].
   */
  public static final int[] CustomizedProgress;
  public static final int CustomizedProgress_currentProgress = 1;
  public static final int CustomizedProgress_maxProgress = 0;
  /**
   * Indexes 0 to 2 carry the android_ prefix and come first in the array, and dividerWidth comes
   * last at 3.
   */
  public static final int[] HorizontalListView;
  public static final int HorizontalListView_android_divider = 1;
  public static final int HorizontalListView_android_fadingEdgeLength = 0;
  public static final int HorizontalListView_android_requiresFadingEdge = 2;
  public static final int HorizontalListView_dividerWidth = 3;
  public static final int[] IndicatorView;
  public static final int IndicatorView_autoHide = 3;
  public static final int IndicatorView_count = 4;
  public static final int IndicatorView_drawable = 1;
  public static final int IndicatorView_selector = 2;
  public static final int IndicatorView_spacing = 0;
  public static final int[] MyTextView;
  public static final int MyTextView_backgroundColor = 0;
  public static final int MyTextView_linespace = 1;
  public static final int MyTextView_paddingBottom = 5;
  public static final int MyTextView_paddingLeft = 2;
  public static final int MyTextView_paddingRight = 3;
  public static final int MyTextView_paddingTop = 4;
  public static final int[] RefresherView;
  public static final int RefresherView_direction = 0;
  public static final int RefresherView_empty_view = 5;
  public static final int RefresherView_max_height = 1;
  public static final int RefresherView_refresher_content = 4;
  public static final int RefresherView_refresher_head = 3;
  public static final int RefresherView_threshold_height = 2;
  public static final int[] ScratchView;
  public static final int ScratchView_antiAlias = 2;
  public static final int ScratchView_overlayColor = 0;
  public static final int ScratchView_revealSize = 1;
  public static final int ScratchView_scratchable = 3;
  /**
   * The largest set here has twelve indexes, 0 to 11, with videoImage last at 11, so
   * tbRichTextViewAttrs needs exactly twelve elements.
   */
  public static final int[] TbRichTextView;
  public static final int TbRichTextView_defaultImage = 8;
  public static final int TbRichTextView_faceHeight = 10;
  public static final int TbRichTextView_faceWidth = 9;
  public static final int TbRichTextView_lineSpacing = 5;
  public static final int TbRichTextView_linkColor = 4;
  public static final int TbRichTextView_maxImageHeight = 7;
  public static final int TbRichTextView_maxImageWidth = 6;
  public static final int TbRichTextView_segmentMargin = 0;
  public static final int TbRichTextView_textColor = 3;
  public static final int TbRichTextView_textPadding = 1;
  public static final int TbRichTextView_textSize = 2;
  public static final int TbRichTextView_videoImage = 11;

  /**
   * Runs once, on first use of the class, before any array can be read. The arrays are built in a
   * different order from the field declarations, which does not matter because every field is set
   * before the block ends.
   */
  static
  {
    // Six slots, read from MyTextView_backgroundColor (0) through MyTextView_paddingBottom (5).
    int[] myTextViewAttrs = new int[6];
    myTextViewAttrs[0] = 2130771968;
    myTextViewAttrs[1] = 2130771969;
    myTextViewAttrs[2] = 2130771970;
    myTextViewAttrs[3] = 2130771971;
    myTextViewAttrs[4] = 2130771972;
    myTextViewAttrs[5] = 2130771973;
    MyTextView = myTextViewAttrs;
    int[] customizedProgressAttrs = new int[2];
    customizedProgressAttrs[0] = 2130771974;
    customizedProgressAttrs[1] = 2130771975;
    CustomizedProgress = customizedProgressAttrs;
    // ScratchView reads these four slots in order: overlayColor 0, revealSize 1, antiAlias 2 and
    // scratchable 3.
    int[] scratchViewAttrs = new int[4];
    scratchViewAttrs[0] = 2130771977;
    scratchViewAttrs[1] = 2130771978;
    scratchViewAttrs[2] = 2130771979;
    scratchViewAttrs[3] = 2130771980;
    ScratchView = scratchViewAttrs;
    int[] tbRichTextViewAttrs = new int[12];
    tbRichTextViewAttrs[0] = 2130771981;
    tbRichTextViewAttrs[1] = 2130771982;
    tbRichTextViewAttrs[2] = 2130771983;
    tbRichTextViewAttrs[3] = 2130771984;
    tbRichTextViewAttrs[4] = 2130771985;
    tbRichTextViewAttrs[5] = 2130771986;
    tbRichTextViewAttrs[6] = 2130771987;
    tbRichTextViewAttrs[7] = 2130771988;
    tbRichTextViewAttrs[8] = 2130771989;
    tbRichTextViewAttrs[9] = 2130771990;
    tbRichTextViewAttrs[10] = 2130771991;
    tbRichTextViewAttrs[11] = 2130771992;
    TbRichTextView = tbRichTextViewAttrs;
    // Assigned to AdpPullToRefreshScrollView, where adpMode uses slot 0 and adpFooterDurationTime
    // uses slot 5.
    int[] pullToRefreshAttrs = new int[6];
    pullToRefreshAttrs[0] = 2130771993;
    pullToRefreshAttrs[1] = 2130771994;
    pullToRefreshAttrs[2] = 2130771995;
    pullToRefreshAttrs[3] = 2130771996;
    pullToRefreshAttrs[4] = 2130771997;
    pullToRefreshAttrs[5] = 2130771998;
    AdpPullToRefreshScrollView = pullToRefreshAttrs;
    int[] refresherViewAttrs = new int[6];
    refresherViewAttrs[0] = 2130771999;
    refresherViewAttrs[1] = 2130772000;
    refresherViewAttrs[2] = 2130772001;
    refresherViewAttrs[3] = 2130772002;
    refresherViewAttrs[4] = 2130772003;
    refresherViewAttrs[5] = 2130772004;
    RefresherView = refresherViewAttrs;
    int[] indicatorViewAttrs = new int[5];
    indicatorViewAttrs[0] = 2130772005;
    indicatorViewAttrs[1] = 2130772006;
    indicatorViewAttrs[2] = 2130772007;
    indicatorViewAttrs[3] = 2130772008;
    indicatorViewAttrs[4] = 2130772009;
    IndicatorView = indicatorViewAttrs;
    // Element [3] is read through HorizontalListView_dividerWidth, so reordering these four
    // assignments without changing the index constants would make each name read another slot.
    int[] horizontalListViewAttrs = new int[4];
    horizontalListViewAttrs[0] = 16842976;
    horizontalListViewAttrs[1] = 16843049;
    horizontalListViewAttrs[2] = 16843685;
    horizontalListViewAttrs[3] = 2130771976;
    HorizontalListView = horizontalListViewAttrs;
  }
}
