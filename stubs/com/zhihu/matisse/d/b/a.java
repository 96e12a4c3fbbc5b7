// Stand-in for Matisse's Glide image engine (com.zhihu.matisse.d.b.a, not served): the system chooser
// draws its own thumbnails, so it only needs to exist.
package com.zhihu.matisse.d.b;

public class a {
}
