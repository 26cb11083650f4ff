/*
 * Builds a BuildSerpLinkRequest by running a DSL block over a fresh builder.
 */
package proto.trainform.v1

inline fun buildSerpLinkRequest(block: BuildSerpLinkRequestKt.Dsl.() -> Unit): SerpLink.BuildSerpLinkRequest =
  BuildSerpLinkRequestKt.Dsl._create(SerpLink.BuildSerpLinkRequest.newBuilder()).apply { block() }._build()
