/*
 * Holds the two int codes, 1 and 2, used to tell ID card photo sides apart.
 */
package app.util;

/**
 * 身份证照片类型：codeStart 正面，codeEnd 背面
 */
public class StatusCodes {
    public static final int codeStart = 1;
    public static final int codeEnd = 2;
}
