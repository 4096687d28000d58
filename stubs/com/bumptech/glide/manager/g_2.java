// Stands in for an obfuscated Glide-side callback interface with no public Glide counterpart.
package com.bumptech.glide.manager;

public interface g_2 {
    void d();
}
