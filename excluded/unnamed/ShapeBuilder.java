/*
 * Mutable builder for ShapeAppearanceModel that holds four corner treatments, four CornerSize
 * values and four EdgeTreatment values; build copies each reference into a new model.
 */
package unnamed;

public final class ShapeBuilder {
   public CornerTreatment topLeftCorner;
   public CornerTreatment topRightCorner;
   public CornerTreatment bottomRightCorner;
   public CornerTreatment bottomLeftCorner;
   public CornerSize topEdge;
   public CornerSize rightEdge;
   public CornerSize bottomEdge;
   public CornerSize leftEdge;
   public EdgeTreatment topLeftTreatment;
   public EdgeTreatment topRightTreatment;
   public EdgeTreatment bottomRightTreatment;
   public EdgeTreatment bottomLeftTreatment;

   /**
    * Every field gets its own new default object (a DefaultCornerTreatment, an AbsoluteCornerSize
    * of 0, or an EdgeTreatment built with byte 0), so no two fields share an instance.
    */
   public ShapeBuilder() {
      this.topLeftCorner = new DefaultCornerTreatment();
      this.topRightCorner = new DefaultCornerTreatment();
      this.bottomRightCorner = new DefaultCornerTreatment();
      this.bottomLeftCorner = new DefaultCornerTreatment();
      this.topEdge = new AbsoluteCornerSize(0.0F);
      this.rightEdge = new AbsoluteCornerSize(0.0F);
      this.bottomEdge = new AbsoluteCornerSize(0.0F);
      this.leftEdge = new AbsoluteCornerSize(0.0F);
      this.topLeftTreatment = new EdgeTreatment((byte)0);
      this.topRightTreatment = new EdgeTreatment((byte)0);
      this.bottomRightTreatment = new EdgeTreatment((byte)0);
      this.bottomLeftTreatment = new EdgeTreatment((byte)0);
   }

   public final ShapeAppearanceModel build() {
      // Only references are copied, so models built from one builder share its objects.
      // Reassigning a builder field afterwards does not change a model that was already built.
      ShapeAppearanceModel model = new ShapeAppearanceModel(0);
      model.topLeftCorner = this.topLeftCorner;
      model.topRightCorner = this.topRightCorner;
      model.bottomRightCorner = this.bottomRightCorner;
      model.bottomLeftCorner = this.bottomLeftCorner;
      model.topEdge = this.topEdge;
      model.rightEdge = this.rightEdge;
      model.bottomEdge = this.bottomEdge;
      model.leftEdge = this.leftEdge;
      model.topLeftTreatment = this.topLeftTreatment;
      model.topRightTreatment = this.topRightTreatment;
      model.bottomRightTreatment = this.bottomRightTreatment;
      model.bottomLeftTreatment = this.bottomLeftTreatment;
      return model;
   }

   // Leaves every field unset
   public ShapeBuilder(int unused) {}
}
