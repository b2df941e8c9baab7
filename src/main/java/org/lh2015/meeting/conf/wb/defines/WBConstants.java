package org.lh2015.meeting.conf.wb.defines;

/**
 * WBConstants。
 */
public final class WBConstants {
    /** 更新全部配置的标志位。 */
    public static final int WBITEM_ALL_UPDATE_CONFIG = 127;

    /** kWBAnalyserNoInit。 */
    public static final int kWBAnalyserNoInit = -10;
    /** kWBAnalyzerFailed。 */
    public static final int kWBAnalyzerFailed = -7;
    /** kWBAnalyzerTimeout。 */
    public static final int kWBAnalyzerTimeout = -14;
    /** kWBBottomLayer。 */
    public static final int kWBBottomLayer = 1;
    /** kWBConflict。 */
    public static final int kWBConflict = -2;
    /** kWBCurveItem。 */
    public static final int kWBCurveItem = 1;
    /** kWBDicomItem。 */
    public static final int kWBDicomItem = 13;
    /** kWBDocAnalyzeingState。 */
    public static final int kWBDocAnalyzeingState = 4;
    /** kWBDocCommiting。 */
    public static final int kWBDocCommiting = 3;
    /** kWBDocComplete。 */
    public static final int kWBDocComplete = 2;
    /** kWBDocDownloading。 */
    public static final int kWBDocDownloading = 4;
    /** kWBDocExist。 */
    public static final int kWBDocExist = -8;
    /** kWBDocNoCommit。 */
    public static final int kWBDocNoCommit = 0;
    /** kWBDocNoDownload。 */
    public static final int kWBDocNoDownload = 1;
    /** kWBDownLayer。 */
    public static final int kWBDownLayer = 3;
    /** kWBEllipseItem。 */
    public static final int kWBEllipseItem = 7;
    /** kWBEmptyFile。 */
    public static final int kWBEmptyFile = -5;
    /** kWBFailed。 */
    public static final int kWBFailed = -1;
    /** kWBFileNoExist。 */
    public static final int kWBFileNoExist = -4;
    /** kWBImageARGB。 */
    public static final int kWBImageARGB = 0;
    /** kWBImageBmp。 */
    public static final int kWBImageBmp = 3;
    /** kWBImageEmf。 */
    public static final int kWBImageEmf = 5;
    /** kWBImageGif。 */
    public static final int kWBImageGif = 4;
    /** kWBImageIco。 */
    public static final int kWBImageIco = 7;
    /** kWBImageItem。 */
    public static final int kWBImageItem = 10;
    /** kWBImageJpg。 */
    public static final int kWBImageJpg = 1;
    /** kWBImagePng。 */
    public static final int kWBImagePng = 2;
    /** kWBImageTif。 */
    public static final int kWBImageTif = 8;
    /** kWBImageUnknown。 */
    public static final int kWBImageUnknown = -1;
    /** kWBImageWebP。 */
    public static final int kWBImageWebP = 9;
    /** kWBImageWmf。 */
    public static final int kWBImageWmf = 6;
    /** kWBInvalidFile。 */
    public static final int kWBInvalidFile = -6;
    /** kWBInvlaidItem。 */
    public static final int kWBInvlaidItem = -1;
    /** kWBLastImage。 */
    public static final int kWBLastImage = 10;
    /** kWBLastItem。 */
    public static final int kWBLastItem = 14;
    /** kWBLineItem。 */
    public static final int kWBLineItem = 0;
    /** kWBLowOfficeVersion。 */
    public static final int kWBLowOfficeVersion = -13;
    /** kWBMsOfficeNoBindToKsOffice。 */
    public static final int kWBMsOfficeNoBindToKsOffice = -15;
    /** kWBNetError。 */
    public static final int kWBNetError = -9;
    /** kWBNewDocWaitRespondState。 */
    public static final int kWBNewDocWaitRespondState = 8;
    /** kWBNiteWriterPenItem。 */
    public static final int kWBNiteWriterPenItem = 2;
    /** kWBNoLoadOffice。 */
    public static final int kWBNoLoadOffice = -12;
    /** kWBNoLoadVPrint。 */
    public static final int kWBNoLoadVPrint = -11;
    /** kWBNonRunFileWithVPrint。 */
    public static final int kWBNonRunFileWithVPrint = -16;
    /** kWBNullItem。 */
    public static final int kWBNullItem = 9;
    /** kWBOnlyJpgItem。 */
    public static final int kWBOnlyJpgItem = 1;
    /** kWBOnlyOriginalItem。 */
    public static final int kWBOnlyOriginalItem = 0;
    /** kWBOnlyPngItem。 */
    public static final int kWBOnlyPngItem = 2;
    /** kWBOperWhiteboardState。 */
    public static final int kWBOperWhiteboardState = 16;
    /** kWBOriginalAndJpgItem。 */
    public static final int kWBOriginalAndJpgItem = 3;
    /** kWBOriginalAndPngItem。 */
    public static final int kWBOriginalAndPngItem = 4;
    /** kWBPdfItem。 */
    public static final int kWBPdfItem = 11;
    /** kWBPolygonItem。 */
    public static final int kWBPolygonItem = 5;
    /** kWBPptItem。 */
    public static final int kWBPptItem = 12;
    /** kWBRectangleItem。 */
    public static final int kWBRectangleItem = 3;
    /** kWBRefuseSyncState。 */
    public static final int kWBRefuseSyncState = 32;
    /** kWBRhombusItem。 */
    public static final int kWBRhombusItem = 6;
    /** kWBRoundRectangleItem。 */
    public static final int kWBRoundRectangleItem = 4;
    /** kWBStateError。 */
    public static final int kWBStateError = -3;
    /** kWBSuccess。 */
    public static final int kWBSuccess = 0;
    /** kWBTextItem。 */
    public static final int kWBTextItem = 8;
    /** kWBToServerConnectedState。 */
    public static final int kWBToServerConnectedState = 1;
    /** kWBToServerReadyState。 */
    public static final int kWBToServerReadyState = 2;
    /** kWBTopLayer。 */
    public static final int kWBTopLayer = 0;
    /** kWBUpLayer。 */
    public static final int kWBUpLayer = 2;
    /** kWBUpdateItemArrowType。 */
    public static final int kWBUpdateItemArrowType = 32;
    /** kWBUpdateItemBrushColor。 */
    public static final int kWBUpdateItemBrushColor = 8;
    /** kWBUpdateItemBrushStyle。 */
    public static final int kWBUpdateItemBrushStyle = 16;
    /** kWBUpdateItemFont。 */
    public static final int kWBUpdateItemFont = 64;
    /** kWBUpdateItemPenColor。 */
    public static final int kWBUpdateItemPenColor = 1;
    /** kWBUpdateItemPenStyle。 */
    public static final int kWBUpdateItemPenStyle = 4;
    /** kWBUpdateItemPenWidth。 */
    public static final int kWBUpdateItemPenWidth = 2;
}
