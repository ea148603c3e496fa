/*
 * Dispatches an integer code, fixed at construction, to one of the document scanner camera
 * activity's actions: deleting, adding and editing pages, switching list and page modes, building
 * the resolution, filter and image-adjustment panels, and leaving the screen. It keeps no state of
 * its own; every branch reads and changes fields on the activity, such as pages, busy,
 * currentPage, pendingDeleteIndex, previousPage, retakeSlot and compareMode, and calls its
 * builders. Many branches first check busy, so nothing new opens while a job is running. Follow-up
 * work is handed to small task and listener objects that get the activity plus their own code, and
 * every branch returns Unit.INSTANCE.
 */
package app.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import adjustments.ActivityFunctionReference;
import adjustments.AdjustmentUpdater;
import androidx.core.content.ContextCompat;
import app.media.DocumentScannerAction;
import camera.CameraProviders;
import com.dorvavel.shadow_location.DocumentScannerCameraActivity;
import com.dorvavel.shadow_location.R;
import app.result.ResultUtils;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;

/**
 * Runs one of the camera activity's UI actions, selected by {@link #actionId}.
 */
public final class PageAction implements Function0 {

  /**
   * Activity whose fields and methods every branch reads or changes; it is set once in the
   * constructor and never replaced.
   */
  public final DocumentScannerCameraActivity activity;

  /**
   * Both values are final, so one instance always runs the same branch; a caller makes one
   * instance per button or callback.
   */
  public PageAction(DocumentScannerCameraActivity activity, int actionId) {
    this.actionId = actionId;
    this.activity = activity;
  }

  /**
   * Selects the switch branch in invoke; any value outside 0 to 28 falls through to the auto-shoot
   * toggle in the default branch.
   */
  public final int actionId;

  /**
   * Function0 contract: the switch does the side effect, and each branch returns Unit.INSTANCE as
   * its value.
   */
  @Override
  public final Object invoke() {
    int actionId = this.actionId;
    DocumentScannerCameraActivity activity = this.activity;
    Unit unit = Unit.INSTANCE;
    switch (actionId) {
      case 0: {
        activity.resetEditor();
        return unit;
      }
      case 1: {
        ArrayList<ScannedPage> pages = activity.pages;
        if (!activity.busy && !pages.isEmpty()) {
          // Stale selections are dropped before counting, so the dialog's number matches what will
          // actually be deleted.
          activity.removeInvalidSelections();
          int selectCount = activity.selectedPages.size();
          // The batch dialog is used only when selectionMode is set and something is selected.
          // Otherwise deletion falls back to the single-page confirm.
          if (activity.selectionMode && selectCount != 0) {
            String selectConfirmTitle = "批量删除";
            String selectConfirmMessage = "删除已选 " + selectCount + " 页？";
            String selectConfirmHint = "删除后无法恢复这些扫描页";
            // The last line of the dialog depends on whether the whole document is selected; for
            // example, 5 of 5 pages selected gives the empty-document note, and 3 of 5 gives the
            // order-kept note.
            String selectConfirmAddition = selectCount == pages.size() ? "当前文档将变为空文档" : "未选页面会保留原有顺序";
            // The ScanActionTask with code 0 is the confirm action handed to the dialog, so
            // nothing is deleted until the user confirms.
            activity.showConfirmDialog(selectConfirmTitle, selectConfirmMessage, selectConfirmHint, selectConfirmAddition, "删除 " + selectCount + " 页", true, new ScanActionTask(activity, 0));
          } else {
            activity.confirmDeletePage();
          }
        }
        return unit;
      }
      case 2: {
        if (!activity.busy) {
          String choiceAction11 = "添加页面";
          String choiceAction12 = "拍照、相册和 PDF 都会加入当前文档";

          // Each menu entry gets a ScanActionTask with its own code (1 for camera, 2 for gallery
          // images, 3 for PDF); the false flag is the same for all three entries.
          SheetMenuAction choiceAction13 = new SheetMenuAction(DocIcon.RETAKE, "拍照添加", "继续使用文档相机", false, new ScanActionTask(activity, 1));
          SheetMenuAction choiceAction14 = new SheetMenuAction(DocIcon.IMAGE_IMPORT, "从相册导入", "支持一次选择多张图片", false, new ScanActionTask(activity, 2));
          SheetMenuAction choiceAction15 = new SheetMenuAction(DocIcon.DOCUMENT_IMPORT, "导入 PDF", "按页拆分后继续编辑", false, new ScanActionTask(activity, 3));
          SheetMenuAction[] choiceItems = new SheetMenuAction[]{choiceAction13, choiceAction14, choiceAction15};

          activity.buildChoiceSection(choiceAction11, choiceAction12, CollectionsKt.listOf(choiceItems), 1);
        }
        return unit;
      }
      case 3: {
        ArrayList<ScannedPage> pages1 = activity.pages;
        // With no pages there is nothing to edit, so the camera is rebuilt and restarted instead.
        if (pages1.isEmpty()) {
          activity.buildCameraLayout();
          activity.startCamera();
        } else {
          // The stored index is clamped to the list's bounds before use; for example,
          // currentPageIndex 5 with 3 pages gives index 2, and a negative index gives 0.
          int index = RangesKt.coerceIn(activity.currentPageIndex, 0, CollectionsKt.getLastIndex(pages1));
          ScannedPage scannedPage = pages1.get(index);
          Object object;
          // Any Throwable from mapPaths becomes a Result.Failure, so an edit that cannot open shows
          // a toast and leaves the list untouched.
          try {
            DocumentActionHandler navHost = new DocumentActionHandler(activity, 4);
            object = scannedPage.mapPaths(navHost);
          } catch (Throwable e) {
            object = ResultKt.createFailure(e);
          }
          // exceptionOf returns the Throwable held in a failure result and null otherwise, so a
          // null here means mapPaths returned a page.
          Throwable error = ResultUtils.exceptionOf(object);
          if (error == null) {
            ScannedPage reviewed = (ScannedPage) object;
            ScannedPage previousPage = activity.previousPage;
            if (previousPage != null) {
              // An earlier held page is discarded before previousPage is overwritten, so only one
              // such page is held at a time.
              previousPage.discard(true);
            }
            // The page leaves the list while it is being edited
            pages1.remove(index);
            // The removed slot is remembered in pendingDeleteIndex, and the mapped copy is kept as
            // previousPage, while the original page object is the one passed to showReviewPage.
            activity.pendingDeleteIndex = index;
            activity.previousPage = reviewed;
            // The current index is clamped again after removal; for example, removing index 2 from
            // 3 pages leaves 2 pages, so index becomes 1, and an emptied list gives 0.
            if (pages1.isEmpty()) {
              index = 0;
            } else {
              int lastIndex = pages1.size() - 1;
              if (index > lastIndex) {
                index = lastIndex;
              }
            }
            activity.currentPageIndex = index;
            activity.showReviewPage(scannedPage);
          } else {
            String message = error.getMessage();
            // If the Throwable has no message, a fixed Chinese text meaning that page editing
            // could not be opened is used.
            if (message == null) message = "无法打开页面编辑";
            activity.showToast(message);
          }
        }
        return unit;
      }
      case 4: {
        activity.showPageOptions();
        return unit;
      }
      case 5: {
        // Applies the SHADOW preset through the activity's static helper and has no busy check
        // here.
        DocumentScannerCameraActivity.applyFilterToCurrentPage(activity, FilterPreset.SHADOW);
        return unit;
      }
      case 6:
        if (!activity.busy) {
          activity.showExportMenu();
        }
        return unit;
      case 7:
        if (!activity.busy) {
          // Flips between grid and list view, then rebuilds the page list so the new layout shows
          // at once.
          activity.gridView = !activity.gridView;
          activity.buildPageListUi();
        }
        return unit;
      case 8:
        if (!activity.busy) {
          activity.showMoreToolsMenu();
        }
        return unit;
      case 9: {
        if (!activity.busy) {
          // Switches off single-page mode, then refreshes the tabs in pageToggleContainer.
          activity.setSinglePageMode(false);
          LinearLayout container = activity.pageToggleContainer;
          // pageToggleContainer follows Kotlin lateinit rules, so a null value throws
          // UninitializedPropertyAccessException instead of a NullPointerException later.
          if (container == null) Intrinsics.throwUninitializedPropertyAccessException("pageToggleContainer");
          activity.updateModeTabs(container);
        }
        return unit;
      }
      case 10: {
        DocumentScannerCameraActivity action = this.activity;
        ArrayList<ScannedPage> pages10 = action.pages;
        // Back handling: while busy it only shows a wait toast; otherwise it first checks whether
        // an edit is in progress.
        if (action.busy) {
          action.showToast("正在处理，请稍候");
        } else if (action.retakeSlot != null
                || action.pendingDeleteIndex != null
                || action.previousPage != null) {
          // After a failed bitmap load the editor is closed outright instead of cancelling the
          // edit and restoring the list.
          if (action.bitmapLoadFailed) {
            action.closeEditor();
          } else {
            action.cancelEdit();
            if (!pages10.isEmpty()) {
              action.buildPageListUi();
              action.showToast("已取消编辑");
            } else {
              // If cancelling leaves no pages, the activity ends with RESULT_CANCELED and an empty
              // Intent, so the caller gets no document.
              action.setResult(Activity.RESULT_CANCELED, new Intent());
              action.finish();
            }
          }
        } else if (!pages10.isEmpty()) {
          action.buildPageListUi();
        } else {
          action.setResult(Activity.RESULT_CANCELED, new Intent());
          action.finish();
        }
        return unit;
      }
      case 11: {
        CameraProviders onResult = CameraProviders.INSTANCE;
        // Asks CameraProviders for the provider future; the listener runs CameraSetupTask on the
        // main-thread executor once the future completes, so camera setup can touch views.
        camera.ListenableFuture bridgeCall = onResult.providerFuture(activity);
        bridgeCall.addListener(new CameraSetupTask(activity, bridgeCall), ContextCompat.getMainExecutor(activity));
        return unit;
      }
      case 12: {
        activity.showFilterBar();
        return unit;
      }
      case 13: {
        // Any open overlay is removed before the resolution card is built, so only one popup shows
        // at a time.
        activity.removeOverlay();

        String quickSettingLabel15 = "照片分辨率";
        String quickSettingSubtitle13 = "更高分辨率适合文字识别和打印";
        LinearLayout quickSettingBuilder10 = activity.buildTitleCard(quickSettingLabel15, quickSettingSubtitle13);

        LinearLayout optionGroup = newLinearLayout(activity, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);

        int optionIndex = 0;
        for (ResolutionProfile option : ResolutionProfile.ALL) {
          int index = optionIndex++;
          // Kotlin's indexed-loop guard: if the counter wraps past Integer.MAX_VALUE, the call
          // throws instead of using a negative index.
          if (index < 0) CollectionsKt.throwIndexOverflow();

          // Identity comparison with the activity's current profile decides the highlight: the
          // selected button gets a dark green fill, an accent stroke of 2dp and an accent title,
          // and the others get a 1dp light stroke and a white title.
          boolean isSelected = option == activity.resolution;
          // DocumentScannerAction with code 1 carries this option, so the click listener can apply
          // this particular profile.
          DocumentScannerAction optionAction = new DocumentScannerAction(activity, 1, option);
          LinearLayout optionButton = newLinearLayout(activity, LinearLayout.VERTICAL, Gravity.CENTER);

          int optionRadius = activity.dp(12);
          float optionRadius2 = 0.0f;
          int optionFillColor = isSelected ? Color.rgb(31, 62, 57) : DocumentScannerCameraActivity.COLOR_BUTTON_DARK;
          int optionStrokeColor = isSelected ? DocumentScannerCameraActivity.ACCENT_COLOR : DocumentScannerCameraActivity.colorCardLight;
          int optionStrokeWidth = activity.dp(isSelected ? 2 : 1);
          Drawable buttonBackground = DocumentScannerCameraActivity.createStrokedDrawable(optionFillColor, optionStrokeColor, optionRadius, optionStrokeWidth, optionRadius2, 0.0f);
          optionButton.setBackground(buttonBackground);

          // The spoken description adds a Chinese "selected" suffix only for the current profile.
          optionButton.setContentDescription(option.label + " " + option.description + (isSelected ? "，已选中" : ""));
          optionButton.setImportantForAccessibility(1);
          optionButton.setOnClickListener(new ButtonClickListener(optionAction, 1));

          TextView optionTitle = new TextView(activity);
          optionTitle.setText(option.label);
          optionTitle.setTextSize(15.0f);
          optionTitle.setTextColor(isSelected ? DocumentScannerCameraActivity.ACCENT_COLOR : -1);
          // Style 1 is Typeface.BOLD, and gravity 17 is Gravity.CENTER.
          optionTitle.setTypeface(optionTitle.getTypeface(), 1);
          optionTitle.setGravity(17);
          optionTitle.setIncludeFontPadding(false);
          int titleHeight = activity.dp(28);
          // -1 is LayoutParams.MATCH_PARENT: the 28dp title and 20dp subtitle stack to 48dp inside
          // the 72dp button.
          optionButton.addView(optionTitle, new LinearLayout.LayoutParams(-1, titleHeight));

          TextView subtitleView = new TextView(activity);
          subtitleView.setText(option.description);
          subtitleView.setTextSize(10.0f);
          subtitleView.setTextColor(DocumentScannerCameraActivity.COLOR_SUBTITLE_GRAY);
          subtitleView.setGravity(17);
          subtitleView.setIncludeFontPadding(false);
          subtitleView.setMaxLines(1);
          subtitleView.setEllipsize(TextUtils.TruncateAt.END);
          int subtitleHeight = activity.dp(20);
          optionButton.addView(subtitleView, new LinearLayout.LayoutParams(-1, subtitleHeight));

          int buttonHeight = activity.dp(72);
          // Zero width with weight 1 splits the row evenly among the options; every button except
          // the first gets an 8dp left gap.
          LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, buttonHeight, 1.0f);
          if (index > 0) {
            buttonParams.leftMargin = activity.dp(8);
          }
          optionGroup.addView(optionButton, buttonParams);
        }

        // The row is 80dp, 8dp taller than each 72dp button.
        int groupHeight = activity.dp(80);
        LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(-1, groupHeight);
        groupParams.topMargin = activity.dp(8);
        quickSettingBuilder10.addView(optionGroup, groupParams);
        // The second showPopup argument is null here; case 24 passes a PagePreviewRestorer in the
        // same position.
        activity.showPopup(quickSettingBuilder10, null);
        return unit;
      }
      case 14: {
        activity.showSettingsDialog();
        return unit;
      }
      case 15: {
        activity.openImagePicker();
        return unit;
      }
      case 16: {
        activity.openPdfPicker();
        return unit;
      }
      case 17: {
        if (!activity.busy) {
          // Mirror of case 9: turns single-page mode on, then refreshes the same mode tabs.
          activity.setSinglePageMode(true);
          LinearLayout container2 = activity.pageToggleContainer;
          if (container2 == null) Intrinsics.throwUninitializedPropertyAccessException("pageToggleContainer");
          activity.updateModeTabs(container2);
        }
        return unit;
      }
      case 18: {
        Integer bg = activity.pendingDeleteIndex;
        // With a pending index this is a retake of that page: the current page is discarded and
        // the index moves to retakeSlot. Otherwise the whole scan state is reset.
        if (bg != null) {
          ScannedPage cp = activity.currentPage;
          if (cp != null) cp.discard(true);
          activity.currentPage = null;
          // The pending index moves into retakeSlot and is cleared, so later code sees a retake
          // instead of an edit.
          activity.retakeSlot = bg;
          activity.pendingDeleteIndex = null;
          activity.buildCameraLayout();
          activity.startCamera();
          TextView status = activity.statusText;
          if (status == null) Intrinsics.throwUninitializedPropertyAccessException("statusText");
          // The status label is one-based: a pending index of 0 shows page 1.
          status.setText("重拍第" + (bg + 1) + "页");
        } else {
          // The full reset clears scan state before the camera layout is rebuilt and the camera
          // restarted.
          activity.resetScanState();
          activity.buildCameraLayout();
          activity.startCamera();
        }
        return unit;
      }
      case 19: {
        // Rotates the current page by +90 degrees; case 20 passes -90.
        activity.rotatePage(90);
        return unit;
      }
      case 20: {
        activity.rotatePage(-90);
        return unit;
      }
      case 21: {
        activity.showReviewPage();
        return unit;
      }
      case 22: {
        int accent142 = DocumentScannerCameraActivity.ACCENT_COLOR;
        // pageStates maps each filter to its thumbnail ImageView, and pageCache maps each filter
        // to its tappable cell; both are refilled below for the new panel.
        LinkedHashMap index37 = activity.pageStates;
        LinkedHashMap bottomPanel37 = activity.pageCache;
        ScannedPage action37 = activity.currentPage;
        if (action37 != null) {
          FilterPreset currentAdjustments37 = action37.filter;
          ViewGroup bottomPanel38 = activity.bottomPanel;
          // Needs a page, a bottom panel, no running job and no panel already open; filterPanelOpen
          // is set right after, so a second tap cannot build the panel twice.
          boolean canEditScanMode = bottomPanel38 != null && !activity.busy && !activity.filterPanelOpen;
          if (canEditScanMode) {
            activity.filterPanelOpen = true;
            // The page's current filter is stored as defaultFilter, and compare mode is switched
            // off before the panel is built.
            activity.defaultFilter = currentAdjustments37;
            activity.compareMode = false;
            // Both maps are cleared before the rebuild so they hold no views from an earlier
            // panel.
            bottomPanel37.clear();
            index37.clear();
            ImageView imageView36 = activity.previewImage;
            if (imageView36 != null) {
              // The preview is reset to the page's processed bitmap, which also ends any
              // original-image view left from compare mode.
              imageView36.setImageBitmap(action37.bitmap);
            }
            // The bottom panel is emptied so the filter strip and control row replace whatever it
            // held.
            bottomPanel38.removeAllViews();

            HorizontalScrollView scanScrollView = new HorizontalScrollView(activity);
            scanScrollView.setHorizontalScrollBarEnabled(false);
            scanScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            scanScrollView.setPadding(activity.dp(8), activity.dp(8), activity.dp(8), 0);
            scanScrollView.setBackgroundColor(Color.rgb(28, 28, 30));

            LinearLayout scanModeRow2 = new LinearLayout(activity);
            scanModeRow2.setOrientation(LinearLayout.HORIZONTAL);
            scanModeRow2.setGravity(16);
            scanModeRow2.setBackgroundColor(Color.rgb(28, 28, 30));

            List<FilterPreset> filters2 = activity.filters;
            for (FilterPreset modeCfg2 : filters2) {
              ImageView imageView15 = new ImageView(activity);
              imageView15.setScaleType(ImageView.ScaleType.CENTER_CROP);
              imageView15.setBackgroundColor(Color.rgb(64, 64, 68));

              String adjustName = modeCfg2.label;
              imageView15.setContentDescription(adjustName.concat("效果预览"));

              Object action2 = activity.pageBitmapCache.get(modeCfg2);
              Bitmap action2bitmap = (Bitmap) action2;
              // Recycled thumbnails are skipped
              Bitmap action2Real = (action2bitmap == null || action2bitmap.isRecycled()) ? null : action2bitmap;
              if (action2Real != null) {
                imageView15.setImageBitmap(action2Real);
              }

              index37.put(modeCfg2, imageView15);

              FrameLayout previewFrame15 = new FrameLayout(activity);
              previewFrame15.setPadding(activity.dp(2), activity.dp(2), activity.dp(2), activity.dp(2));
              previewFrame15.setBackground(activity.createButtonBackground(false));
              previewFrame15.addView(imageView15, new FrameLayout.LayoutParams(-1, -1));

              TextView checkMark58 = new TextView(activity);
              checkMark58.setText("✓");
              checkMark58.setTextSize(11.0f);
              checkMark58.setTextColor(-1);
              checkMark58.setGravity(17);
              checkMark58.setIncludeFontPadding(false);
              // The check mark starts hidden; updateFilterSelection is called after both maps are
              // filled, once the loop ends.
              checkMark58.setVisibility(View.GONE);
              checkMark58.setBackground(DocumentScannerCameraActivity.createRoundedDrawable(accent142, activity.dp(9)));

              FrameLayout.LayoutParams checkMarkParams = new FrameLayout.LayoutParams(activity.dp(18), activity.dp(18), Gravity.BOTTOM | Gravity.END);
              checkMarkParams.rightMargin = activity.dp(2);
              checkMarkParams.bottomMargin = activity.dp(2);
              previewFrame15.addView(checkMark58, checkMarkParams);

              TextView nameLabel = new TextView(activity);
              nameLabel.setText(adjustName);
              nameLabel.setContentDescription("滤镜".concat(adjustName));
              nameLabel.setImportantForAccessibility(1); // IMPORTANT_FOR_ACCESSIBILITY_YES
              nameLabel.setTextSize(10.0f);
              nameLabel.setGravity(17);
              nameLabel.setTextColor(-1);
              nameLabel.setIncludeFontPadding(false);
              nameLabel.setMaxLines(1);
              nameLabel.setEllipsize(TextUtils.TruncateAt.END);

              LinearLayout cell58 = new LinearLayout(activity);
              cell58.setOrientation(LinearLayout.VERTICAL);
              cell58.setGravity(17);
              cell58.setContentDescription("滤镜".concat(adjustName));
              cell58.setImportantForAccessibility(1);
              // ControlClickListener with code 3 carries this filter, so tapping the cell picks
              // it.
              cell58.setOnClickListener(new ControlClickListener(activity, modeCfg2, 3));

              // The 48dp preview plus the 17dp label fill the 65dp cell height exactly.
              cell58.addView(previewFrame15, new LinearLayout.LayoutParams(activity.dp(48), activity.dp(48)));
              cell58.addView(nameLabel, new LinearLayout.LayoutParams(-1, activity.dp(17)));

              bottomPanel37.put(modeCfg2, cell58);

              LinearLayout.LayoutParams cell58Params = new LinearLayout.LayoutParams(activity.dp(56), activity.dp(65));
              cell58Params.rightMargin = activity.dp(4);
              scanModeRow2.addView(cell58, cell58Params);
            }
            // The scroll view's height is 65dp of content plus 8dp top padding, which gives the
            // 73dp used for the panel below.
            scanScrollView.addView(scanModeRow2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, activity.dp(65)));
            bottomPanel38.addView(scanScrollView, new LinearLayout.LayoutParams(-1, activity.dp(73)));

            CheckBox applyToAllCheckBox = new CheckBox(activity);
            applyToAllCheckBox.setText("应用到所有页面");
            applyToAllCheckBox.setTextSize(13.0f);
            applyToAllCheckBox.setTextColor(-1);
            applyToAllCheckBox.setButtonTintList(ColorStateList.valueOf(accent142));
            applyToAllCheckBox.setGravity(16);
            applyToAllCheckBox.setIncludeFontPadding(false);
            // With no pages in the list the check box is INVISIBLE, not GONE, so it still takes
            // its weighted space and the confirm button stays in place.
            applyToAllCheckBox.setVisibility(!activity.pages.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            applyToAllCheckBox.setContentDescription("应用滤镜到所有页面");

            LinearLayout controlRow28 = new LinearLayout(activity);
            controlRow28.setOrientation(LinearLayout.HORIZONTAL);
            controlRow28.setGravity(16);
            controlRow28.setPadding(activity.dp(10), 0, activity.dp(8), 0);
            controlRow28.setBackgroundColor(Color.rgb(44, 44, 46));
            controlRow28.addView(applyToAllCheckBox, new LinearLayout.LayoutParams(0, activity.dp(56), 1.0f));

            FrameLayout applyFrame29 = new FrameLayout(activity);

            ImageView confirmImage29 = new ImageView(activity);
            confirmImage29.setImageResource(R.drawable.ic_scan_done);
            confirmImage29.setColorFilter(-1);
            confirmImage29.setScaleType(ImageView.ScaleType.CENTER);
            confirmImage29.setPadding(activity.dp(17), activity.dp(6), activity.dp(17), activity.dp(6));
            confirmImage29.setBackground(DocumentScannerCameraActivity.createRoundedDrawable(accent142, activity.dp(4)));
            confirmImage29.setContentDescription("确认滤镜");
            // The confirm listener gets the check box itself, so it reads the check state when
            // tapped, not when the panel is built.
            confirmImage29.setOnClickListener(new ControlClickListener(activity, applyToAllCheckBox, 0));

            applyFrame29.addView(confirmImage29, new FrameLayout.LayoutParams(activity.dp(56), activity.dp(32), 17));

            controlRow28.addView(applyFrame29, new LinearLayout.LayoutParams(activity.dp(64), activity.dp(56)));
            bottomPanel38.addView(controlRow28, new LinearLayout.LayoutParams(-1, activity.dp(56)));
            activity.updateFilterSelection(currentAdjustments37);
          }
        }
        return unit;
      }
      case 23: {
        activity.showExportDialog();
        return unit;
      }
      case 24: {
        ScannedPage actionBarPanel = activity.currentPage;
        if (actionBarPanel != null) {
          ImageView previewImage2 = activity.previewImage;
          if (previewImage2 != null) {
            boolean busy = activity.busy;
            if (!busy) {
              activity.compareMode = false;
              // Ref holders give the listeners and tasks created below shared mutable slots;
              // targetRef starts at the page's current adjustments and is what the sliders, reset
              // and apply work on.
              Ref.ObjectRef targetRef = new Ref.ObjectRef();
              targetRef.element = actionBarPanel.adjustments;
              Ref.ObjectRef previousRef = new Ref.ObjectRef();
              Ref.BooleanRef suppressedRef35 = new Ref.BooleanRef();
              Ref.ObjectRef targetAdjustment = new Ref.ObjectRef();
              Ref.BooleanRef previewDebounceRef = new Ref.BooleanRef();
              Ref.ObjectRef originalRef = new Ref.ObjectRef();
              Ref.ObjectRef adjustedRef = new Ref.ObjectRef();
              Ref.ObjectRef renderPreview = new Ref.ObjectRef();
              // The preview task gets its own holder renderPreview among its arguments, along with
              // the shared flags, the page and the preview view.
              renderPreview.element = new PreviewRenderTask(suppressedRef35, activity, actionBarPanel, previewDebounceRef, originalRef, adjustedRef, renderPreview, previousRef, previewImage2);
              LinearLayout editorRoot8 = new LinearLayout(activity);
              editorRoot8.setOrientation(LinearLayout.VERTICAL);
              editorRoot8.setPadding(activity.dp(20), activity.dp(14), activity.dp(20), activity.dp(18));
              // -1 as a color is opaque white, used for the sheet background with 20dp rounded
              // corners.
              editorRoot8.setBackground(DocumentScannerCameraActivity.createRoundedDrawable(-1, activity.dp(20)));
              editorRoot8.addView(activity.createHandle(), new LinearLayout.LayoutParams(-1, activity.dp(18)));
              LinearLayout titleRow = new LinearLayout(activity);
              titleRow.setOrientation(LinearLayout.HORIZONTAL);
              titleRow.setGravity(16);
              TextView titleLabel = new TextView(activity);
              titleLabel.setText("图像调节");
              titleLabel.setTextSize(20.0f);
              titleLabel.setTextColor(Color.rgb(24, 28, 34));
              titleLabel.setTypeface(titleLabel.getTypeface(), 1);
              titleLabel.setGravity(16);
              titleLabel.setIncludeFontPadding(false);
              titleRow.addView(titleLabel, new LinearLayout.LayoutParams(0, activity.dp(44), 1.0f));
              TextView resetLabel = new TextView(activity);
              resetLabel.setText("重置");
              resetLabel.setTextSize(14.0f);
              resetLabel.setTextColor(DocumentScannerCameraActivity.ACCENT_COLOR);
              resetLabel.setTypeface(resetLabel.getTypeface(), 1);
              resetLabel.setGravity(17);
              resetLabel.setIncludeFontPadding(false);
              titleRow.addView(resetLabel, new LinearLayout.LayoutParams(activity.dp(64), activity.dp(44)));
              editorRoot8.addView(titleRow, new LinearLayout.LayoutParams(-1, activity.dp(44)));
              // Brightness and contrast use the range -50 to 50 and format their labels through
              // signedAdjustmentValue; each slider gets an AdjustmentUpdater with its own code (9,
              // 10, 11).
              SeekBar brightnessSeekBar11 = DocumentScannerCameraActivity.createSliderRow(activity, editorRoot8, targetRef, suppressedRef35, actionBarPanel, targetAdjustment, renderPreview, "亮度",
                      ((PageAdjustments) targetRef.element).brightness, -50, 50,
                      new ActivityFunctionReference(1, activity, DocumentScannerCameraActivity.class, "signedAdjustmentValue",
                              "signedAdjustmentValue(I)Ljava/lang/String;", 0, 0, 2), new AdjustmentUpdater(9));
              SeekBar contrastSeekBar12 = DocumentScannerCameraActivity.createSliderRow(activity, editorRoot8, targetRef, suppressedRef35, actionBarPanel, targetAdjustment, renderPreview, "对比度",
                      ((PageAdjustments) targetRef.element).contrast, -50, 50,
                      new ActivityFunctionReference(1, activity, DocumentScannerCameraActivity.class, "signedAdjustmentValue",
                              "signedAdjustmentValue(I)Ljava/lang/String;", 0, 0, 3), new AdjustmentUpdater(10));
              // Detail uses the range 0 to 100 and a plain integer label.
              SeekBar detailSeekBar24 = DocumentScannerCameraActivity.createSliderRow(activity, editorRoot8, targetRef, suppressedRef35, actionBarPanel, targetAdjustment, renderPreview, "细节",
                      ((PageAdjustments) targetRef.element).detail, 0, 100, IntToStringFunction.TO_STRING, new AdjustmentUpdater(11));
              // The reset listener gets all three seek bars and the shared holders, so it can move
              // the sliders and the preview together.
              resetLabel.setOnClickListener(new ResetSeekBarsClickListener(targetRef, brightnessSeekBar11, contrastSeekBar12, detailSeekBar24, suppressedRef35, activity, actionBarPanel, targetAdjustment, renderPreview));
              LinearLayout buttonRow = new LinearLayout(activity);
              buttonRow.setOrientation(LinearLayout.HORIZONTAL);
              buttonRow.setGravity(16);
              buttonRow.setPadding(0, activity.dp(8), 0, 0);
              TextView cancelButton = new TextView(activity);
              cancelButton.setText("取消");
              cancelButton.setTextSize(16.0f);
              cancelButton.setTextColor(Color.rgb(62, 68, 76));
              cancelButton.setTypeface(cancelButton.getTypeface(), 1);
              cancelButton.setGravity(17);
              cancelButton.setIncludeFontPadding(false);
              cancelButton.setBackground(DocumentScannerCameraActivity.createRoundedDrawable(Color.rgb(241, 243, 246), activity.dp(8)));
              // Cancel goes through ScannerClickListener with code 2; apply gets targetRef so it
              // sees the latest slider values.
              cancelButton.setOnClickListener(new ScannerClickListener(activity, 2));
              LinearLayout.LayoutParams cancelButtonParams = new LinearLayout.LayoutParams(0, activity.dp(48), 1.0f);
              cancelButtonParams.rightMargin = activity.dp(6);
              buttonRow.addView(cancelButton, cancelButtonParams);
              TextView applyButton = new TextView(activity);
              applyButton.setText("应用");
              applyButton.setTextSize(16.0f);
              applyButton.setTextColor(-1);
              applyButton.setTypeface(applyButton.getTypeface(), 1);
              applyButton.setGravity(17);
              applyButton.setIncludeFontPadding(false);
              applyButton.setBackground(DocumentScannerCameraActivity.createRoundedDrawable(DocumentScannerCameraActivity.ACCENT_COLOR, activity.dp(8)));
              applyButton.setOnClickListener(new ControlClickListener(targetRef, activity));
              LinearLayout.LayoutParams applyButtonParams = new LinearLayout.LayoutParams(0, activity.dp(48), 1.0f);
              applyButtonParams.leftMargin = activity.dp(6);
              buttonRow.addView(applyButton, applyButtonParams);
              editorRoot8.addView(buttonRow, new LinearLayout.LayoutParams(-1, activity.dp(56)));
              // The PagePreviewRestorer given to showPopup holds the preview view, the page and
              // the original and adjusted bitmap holders.
              activity.showPopup(editorRoot8, new PagePreviewRestorer(suppressedRef35, targetAdjustment, activity, originalRef, adjustedRef, actionBarPanel, previewImage2,
                      previousRef));
            }
          }
        }
        return unit;
      }
      case 25: {
        ScannedPage actionsContainer = activity.currentPage;
        if (actionsContainer != null) {
          // The previous flag decides the image: if compare mode was off it is now on and the
          // original bitmap shows; if it was on the enhanced bitmap comes back.
          boolean busy77 = activity.compareMode;
          activity.compareMode = !busy77;
          ImageView actionBarPanel = activity.previewImage;
          if (actionBarPanel != null) {
            // Toggles between the original and the enhanced bitmap
            actionBarPanel.setImageBitmap(!busy77 ? actionsContainer.original : actionsContainer.bitmap);
          }
          // The toast reads the new flag, so it names the image now on screen.
          activity.showToast(activity.compareMode ? "正在查看原图" : "正在查看增强结果");
        }
        return unit;
      }
      case 26: {
        ScannedPage cp2 = activity.currentPage;
        // Page deletion from this screen is offered only after a failed bitmap load, when not busy
        // and with a current page; otherwise nothing happens.
        if (!activity.bitmapLoadFailed || activity.busy || cp2 == null) return unit;
        Integer real = activity.pendingDeleteIndex;
        // Without a pending index the prompt counts from the first page, so a null index shows
        // page 1.
        int idx = (real != null) ? real : 0;
        // The SettingsAction with code 7 is the confirm action, so the page is removed only after
        // the user confirms.
        activity.showConfirmDialog("删除页面", "删除第" + (idx + 1) + "页？", "删除后无法恢复当前扫描页", "其他页面的顺序和滤镜不会受影响", "删除", true, new SettingsAction(activity, 7));
        return unit;
      }
      case 27: {
        // Rebuilds the camera layout before starting the camera, the same order cases 3 and 18
        // use.
        activity.buildCameraLayout();
        activity.startCamera();
        return unit;
      }
      case 28: {
        // Closes the current popup without any other state change.
        activity.dismissPopup();
        return unit;
      }
      default:
        // Toggles auto shooting and stores the new value
        activity.savePreference("auto_shoot", activity.autoCapture = !activity.autoCapture);
        // The settings dialog is shown again so its toggle shows the new value.
        activity.showSettingsDialog();
        return unit;
    }
  }

  /**
   * Shared builder for the resolution card's row and buttons; it sets only orientation and
   * gravity, and callers add padding, backgrounds and layout params.
   */
  private static LinearLayout newLinearLayout(Context context, int orientation, int gravity) {
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(orientation);
    layout.setGravity(gravity);
    return layout;
  }
}
