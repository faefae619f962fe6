/*
 * Keeps a Context and a view-id registry in final fields that are set at construction.
 */
package app.di;

import android.content.Context;

public class ViewBuilder {
  final Context context;
  final ViewIdRegistry registry;

  public ViewBuilder(Context context, ViewIdRegistry registry) {
    this.context = context;
    this.registry = registry;
  }
}
