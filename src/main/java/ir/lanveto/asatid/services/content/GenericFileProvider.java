package ir.lanveto.asatid.services.content;

import androidx.core.content.FileProvider;

/**
 * Uri مورد نیاز برای بازکردن فایل توسط اینتنت
 */

public class GenericFileProvider extends FileProvider {
}
