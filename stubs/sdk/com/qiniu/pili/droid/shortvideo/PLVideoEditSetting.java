// Stand-in for Qiniu short video's PLVideoEditSetting (video editing SDK, not served): the edit settings the editor is made with; the code sets none.
package com.qiniu.pili.droid.shortvideo;

public class PLVideoEditSetting {
}
