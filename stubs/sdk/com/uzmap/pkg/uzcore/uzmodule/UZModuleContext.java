// Stand-in for APICloud's UZModuleContext: the context of a page's call to a native module.
package com.uzmap.pkg.uzcore.uzmodule;

public class UZModuleContext {
}
